/*
 * Holds two independent credentials flags: a general one and a manifest one.
 */
package com.bitmovin.player.cast.data.caf

internal data class CafSourceOptions(
    val withCredentials: Boolean,
    val manifestWithCredentials: Boolean
)
