/*
 * Builds a Thumbnail for a time from a thumbnail representation and its segment info.
 */
package com.bitmovin.player.core.e1;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

public interface ThumbnailProvider {
    Thumbnail createThumbnail(double time, ThumbnailRepresentation thumbnailRepresentation, ThumbnailSegmentInfo thumbnailSegmentInfo);
}
