/**
 * Stand-in for the player SDK's serialized source description: one URL per streaming format (DASH, HLS,
 * Smooth Streaming, progressive), each of them possibly absent.
 */
package com.bitmovin.player.core.serialization2

data class SourceConfig(
    val dash: String? = null,
    val hls: String? = null,
    val smooth: String? = null,
    val progressive: String? = null,
)
