/*
 * A SourceItem variant for downloaded content that also records a DRM id, a cache directory, a
 * track-state file and whether playback must stay offline. Each of the four constructors hands the
 * media source to the matching SourceItem constructor and then sets the same four offline fields.
 * fromSourceItem converts an ordinary SourceItem by choosing the constructor from its media type
 * and then copying the remaining title, poster, subtitle, DRM and codec settings. JSON
 * serialization goes through SourceItemAdapter, named by the class annotation.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.config.media.AdaptiveSource
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.ProgressiveSource
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.json.SourceItemAdapter

import java.io.File

import com.google.gson.annotations.JsonAdapter as b_2

@b_2(SourceItemAdapter::class)
open class OfflineSourceItem : SourceItem {
    /**
     * DRM id of offline enabled content.
     */
    var drmId: ByteArray? = null

    /**
     * The internal cache directory of the offline content.
     */
    var cacheDirectory: File

    /**
     * A file used to store track preferences.
     */
    var trackStateFile: File? = null

    /**
     * True to not allow switching to an online version of the content
     */
    var isRestrictToOffline = false

    /**
     * cacheDirectory has no initializer, so every constructor must assign it, while the other
     * fields may stay null or false.
     */
    constructor(url: String, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(url) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.isRestrictToOffline = restrictToOffline
    }

    constructor(adaptiveSource: AdaptiveSource, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(adaptiveSource) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.isRestrictToOffline = restrictToOffline
    }

    constructor(progressiveSource: ProgressiveSource, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(progressiveSource) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.isRestrictToOffline = restrictToOffline
    }

    constructor(progressiveSources: List<ProgressiveSource>, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(progressiveSources) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.isRestrictToOffline = restrictToOffline
    }

    companion object {
        @JvmStatic
        fun fromSourceItem(sourceItem: SourceItem, cacheDirectory: File): OfflineSourceItem {
            // The new item always starts with no DRM id, no track-state file and restrictToOffline
            // false, whatever the input. Any type outside the four listed, including a missing
            // type, throws IllegalArgumentException.
            val outSourceItem: OfflineSourceItem = when (sourceItem.type) {
                MediaSourceType.DASH -> OfflineSourceItem(sourceItem.dashSource, null, cacheDirectory, null, false)
                MediaSourceType.HLS -> OfflineSourceItem(sourceItem.hlsSource, null, cacheDirectory, null, false)
                MediaSourceType.SMOOTH -> OfflineSourceItem(sourceItem.smoothSource, null, cacheDirectory, null, false)
                MediaSourceType.PROGRESSIVE -> OfflineSourceItem(sourceItem.progressiveSources, null, cacheDirectory, null, false)
                else -> throw IllegalArgumentException("Provided SourceItem has no type.")
            }

            // Copying the rest of the attributes.
            outSourceItem.title = sourceItem.title
            outSourceItem.description = sourceItem.description
            // The poster URL goes through a safe call, so a source with no poster passes a null
            // URL along with its persistence flag.
            outSourceItem.setPosterImage(sourceItem.posterSource?.url, sourceItem.isPosterPersistent)
            for (track in sourceItem.subtitleTracks) {
                outSourceItem.addSubtitleTrack(track)
            }
            for (config in sourceItem.drmConfigurations) {
                outSourceItem.addDRMConfiguration(config)
            }
            outSourceItem.thumbnailTrack = sourceItem.thumbnailTrack
            outSourceItem.labelingConfiguration = sourceItem.labelingConfiguration
            outSourceItem.vrConfiguration = sourceItem.vrConfiguration
            outSourceItem.videoCodecPriority = sourceItem.videoCodecPriority
            outSourceItem.audioCodecPriority = sourceItem.audioCodecPriority
            return outSourceItem
        }
    }
}
