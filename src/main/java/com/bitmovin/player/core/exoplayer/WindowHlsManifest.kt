/*
 * Gives a window's manifest as an HlsManifest, or null when it is absent or of another type.
 */
package com.bitmovin.player.core.exoplayer

import androidx.annotation.OptIn
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.hls.HlsManifest

@OptIn(UnstableApi::class)
val Timeline.Window.hlsManifest
    get() = manifest as? HlsManifest
