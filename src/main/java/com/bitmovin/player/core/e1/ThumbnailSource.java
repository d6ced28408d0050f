/*
 * Disposable lookup of a thumbnail by time, returning the config Thumbnail type rather than the
 * api.media one.
 */
package com.bitmovin.player.core.e1;

import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.base.internal.Disposable;

public interface ThumbnailSource extends Disposable {
    Thumbnail getThumbnail(double time);
}
