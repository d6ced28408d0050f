/*
 * Combines the generic ad break with IMA break configuration and adds a nullable current fallback
 * index.
 */
package com.bitmovin.player.model.advertising.ima

import com.bitmovin.player.model.advertising.AdBreak

interface ImaAdBreak : AdBreak, ImaAdBreakConfiguration {
    val currentFallbackIndex: Int?
}
