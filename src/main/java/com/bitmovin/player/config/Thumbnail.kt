/*
 * Holds one thumbnail entry: start and end values, a rectangle (x, y, width, height) in the image
 * at uri, and text; JSON mapping goes through ThumbnailAdapter.
 */
package com.bitmovin.player.config

import android.net.Uri

import com.bitmovin.player.json.ThumbnailAdapter

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ThumbnailAdapter::class)
data class Thumbnail(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: Uri,
    val text: String
)
