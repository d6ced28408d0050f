/*
 * Groups optional DRM config and string metadata with required source options.
 */
package com.bitmovin.player.cast.data.caf

internal data class MediaInfoCustomData(
    val drm: CafDrmConfig?,
    val metadata: Map<String, String>?,
    val options: CafSourceOptions
)
