/*
 * Loads ThumbnailData for a URL in Kotlin suspend form, taking a Continuation and returning
 * Object.
 */
package com.bitmovin.player.core.e1;

public interface ThumbnailFetcher {
    Object loadThumbnail(String url, kotlin.coroutines.Continuation<? super ThumbnailData> continuation);
}
