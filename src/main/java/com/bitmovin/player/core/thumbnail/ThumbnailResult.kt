/*
 * Outcome of a thumbnail lookup: Success may hold a null thumbnail, while Failure carries a
 * message.
 */
package com.bitmovin.player.core.thumbnail

import com.bitmovin.player.config.Thumbnail

internal sealed class ThumbnailResult {

    data class Success(val thumbnail: Thumbnail?) : ThumbnailResult()

    data class Failure(val message: String) : ThumbnailResult()
}
