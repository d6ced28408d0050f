/*
 * Joins the holder contract with the thumbnail option entry type and adds no members.
 */
package com.bitmovin.player.core.offline;

import com.bitmovin.player.api.offline.options.ThumbnailOfflineOptionEntry;

public interface ThumbnailOfflineOptionHolder extends OfflineOptionHolder, ThumbnailOfflineOptionEntry {
}
