/*
 * Pairs a protection system with its license URL, credentials flag and optional headers.
 */
package com.bitmovin.player.cast.data.caf

import com.bitmovin.player.ProtectionSystem

internal data class CafDrmConfig(
    val protectionSystem: ProtectionSystem,
    val licenseUrl: String,
    val headers: Map<String, String>?,
    val withCredentials: Boolean
)
