/*
 * Names the ad system, with name required and version optional.
 */
package com.bitmovin.player.model.advertising

data class AdSystem(
    val name: String,
    val version: String?,
)
