/*
 * Holds a list of thumbnail sources, looks up the thumbnail for a time and resolution, and can be
 * cleared.
 */
package com.bitmovin.player.core.e1;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core.media.Resolution;

import java.util.List;

public interface ThumbnailSequence {
    void clear();

    Thumbnail getThumbnailAt(double time, Resolution resolution);

    void setSources(List<? extends ThumbnailSourceEntry> list);
}
