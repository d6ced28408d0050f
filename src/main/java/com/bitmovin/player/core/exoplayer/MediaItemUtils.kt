/*
 * Reads the source ID stored as a String tag, and throws NullPointerException if it is missing or
 * not a String.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.common.MediaItem

internal val MediaItem.sourceId: String
    get() {
        return localConfiguration?.tag as? String
            ?: throw NullPointerException("MediaItem has no source ID attached as a tag")
    }
