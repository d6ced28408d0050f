/*
 * Groups the ExoPlayer workaround, decoding and audio-handling settings into an immutable data
 * class that compares by value.
 */
package com.bitmovin.player.core.exoplayer

import com.bitmovin.player.config.DeviceDescription

internal data class ExoPlayerConfig(
    val shouldApplyTtmlRegionWorkaround: Boolean,
    val devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
    val preferSoftwareDecoding: Boolean,
    val shouldHandleAudioFocus: Boolean,
    val shouldHandleWhenAudioBecomingNoisy: Boolean,
)
