/*
 * Adds per-track downloads on top of the parent download handler: the user's choices in
 * OfflineContentOptions become stream keys, and each key gets its own download request or deletion
 * id. A lazily created OfflineOptionStore holds one state per stream key. Download callbacks
 * update that store, then either continue the queue or announce changed options. getOptions reads
 * the downloader's period 0 track groups, pairs each track with its stored state and returns
 * video, audio and text entries. updateTrackStates writes externally reported states into the same
 * store, and release clears it.
 */
package com.bitmovin.player.core.downloads

import android.content.Context
import androidx.media3.common.Format
import androidx.media3.common.StreamKey
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.source.TrackGroupArray
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.core.helper.DownloadHelperFactory
import com.bitmovin.player.core.media.StreamingType
import com.bitmovin.player.core.offline.InternalAudioOfflineOptionEntry
import com.bitmovin.player.core.offline.InternalOfflineOptionEntry
import com.bitmovin.player.core.offline.InternalTextOfflineOptionEntry
import com.bitmovin.player.core.offline.InternalVideoOfflineOptionEntry
import com.bitmovin.player.core.offline.OfflineContentOptionsUtils
import com.bitmovin.player.core.offline.OfflineOptionEntryHolder
import com.bitmovin.player.core.offline.OfflineOptionEntryHolderImpl
import com.bitmovin.player.core.streamkey.DownloadDataEncoder
import com.bitmovin.player.core.streamkey.TypedStreamKey
import com.bitmovin.player.core.tracks.TrackState
import com.bitmovin.player.core.warning.WarningCallback
import com.bitmovin.player.offline.OfflineContent

internal class OfflineDownloadHandler(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    mimeType: StreamingType,
    warningCallback: WarningCallback,
) : DownloadHandler(offlineContent, userAgent, context, mimeType.mimeType, warningCallback) {

    /**
     * Created on the first read of offlineOptionStore. release clears its contents but keeps the
     * instance.
     */
    private var optionStore: OfflineOptionStore? = null
    val offlineOptionStore: OfflineOptionStore
        get() {
            // The first access creates and caches the store. Every later access returns that same
            // instance.
            val optionStore = optionStore ?: OfflineOptionStore()
            this.optionStore = optionStore
            return optionStore
        }

    override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper {
        return DownloadHelperFactory.create(id(), getMimeType(), context, dataSourceFactory)
    }

    /**
     * Gathers the stream keys of all option entries whose action is Download. getDeleteOptions
     * does the same for Delete.
     */
    private fun getDownloadOptions(options: OfflineContentOptions): List<StreamKey> =
        TrackStateHelper.getStreamKeys(OfflineContentOptionsUtils.getEntries(options), OfflineOptionEntryAction.Download)

    private fun getDeleteOptions(options: OfflineContentOptions): List<StreamKey> =
        TrackStateHelper.getStreamKeys(OfflineContentOptionsUtils.getEntries(options), OfflineOptionEntryAction.Delete)

    /**
     * Starts from the parent's requests and appends one request per stream key marked for
     * download. Each request carries exactly one key, so every track is its own download and can
     * be removed on its own.
     */
    override fun createDownloadRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
        val downloadOptions = getDownloadOptions(offlineContentOptions)

        val downloadRequests = super.createDownloadRequests(offlineContentOptions).toMutableList()

        // Encoded once outside the loop because it depends only on type(), not on the key.
        val data = DownloadDataEncoder.encode(type())
        for (key in downloadOptions) {
            // createDownloadId(key) is also used by createDeletionRequests, so deleting that key
            // later targets exactly this request.
            val downloadRequest = DownloadRequest.Builder(createDownloadId(key), id())
                .setMimeType(getMimeType())
                .setStreamKeys(listOf(key))
                .setData(data)
                .build()
            downloadRequests.add(downloadRequest)
        }

        return downloadRequests
    }

    /**
     * Returns download ids: the parent's, plus one per stream key marked Delete. They are built
     * with createDownloadId so they match the ids used in createDownloadRequests.
     */
    override fun createDeletionRequests(offlineContentOptions: OfflineContentOptions): List<String> {
        val deleteOptions = getDeleteOptions(offlineContentOptions)

        val deletionRequests = super.createDeletionRequests(offlineContentOptions).toMutableList()

        for (key in deleteOptions) {
            deletionRequests.add(createDownloadId(key))
        }

        return deletionRequests
    }

    /**
     * The parent handles the removal first. Dash, Hls and SmoothStreaming removals then update the
     * option store, WebVtt removals depend on isWebVtt(), and any other mime type stops here. If
     * processing goes on, a paused queue only notifies listeners, otherwise the remaining
     * downloads continue.
     */
    override fun onDownloadRemoved(download: Download) {
        TrackStateHelper.logger().debug("Download ${download.request.id} removed")
        super.onDownloadRemoved(download)
        val type = download.request.mimeType
        val deferRemove = when {
            // updateStatesOnRemove returns false when every removed key was already NotDownloaded.
            // Negating it skips the follow-up for removals that changed nothing.
            type == StreamingType.Dash.mimeType || type == StreamingType.Hls.mimeType || type == StreamingType.SmoothStreaming.mimeType -> updateStatesOnRemove(download).not()
            type == StreamingType.SubtitleType.WebVtt.mimeType -> isWebVtt().not()
            else -> true
        }
        if (deferRemove) return

        val isDownloadPaused = getDownloadQueue().isPaused()
        if (isDownloadPaused) {
            notifyOptionsChanged()
        } else {
            continueDownloads()
        }
    }

    /**
     * Mirrors onDownloadRemoved. Adaptive streams update the option store, and WebVtt downloads
     * update subtitle states. Whether either changed something decides if listeners hear about it.
     */
    override fun onDownloadChanged(download: Download) {
        super.onDownloadChanged(download)
        val newState = download.state
        TrackStateHelper.logger().debug("Download changed for ${download.request.id} to $newState")
        val type = download.request.mimeType
        val deferRemove = when {
            type == StreamingType.Dash.mimeType || type == StreamingType.Hls.mimeType || type == StreamingType.SmoothStreaming.mimeType -> updateStatesOnChange(download).not()
            type == StreamingType.SubtitleType.WebVtt.mimeType -> updateSubtitleStates(download).not()
            else -> true
        }
        if (deferRemove) return

        // A completed download triggers no options-changed notification here. Any other state that
        // changed the store does.
        if (download.state != Download.STATE_COMPLETED) {
            notifyOptionsChanged()
        }
    }

    override fun onPrepared() {
        // Intentionally left empty
    }

    override fun release() {
        super.release()
        // The getter creates a store if none exists yet, so after release there is always an empty
        // store.
        offlineOptionStore.clear()
    }

    /**
     * Must only be called after preparation, otherwise it throws IllegalStateException. With no
     * track groups in period 0, the single key StreamKey(0, 0, 0) stands for the whole content and
     * its state is returned. Otherwise every track is listed with its stored state. The thumbnail
     * option state is attached in both cases.
     */
    override fun getOptions(): OfflineOptionEntryHolder {
        if (!isPrepared()) throw IllegalStateException("DownloadHandler not prepared")
        val downloadState = getThumbnailOption()
        val trackGroups = downloadHelper.getTrackGroups(0)
        // An identity check: only the shared EMPTY instance takes this branch. Any other empty
        // array goes to collectFormats and yields three empty lists.
        return if (trackGroups === TrackGroupArray.EMPTY) {
            OptionStateMapper.toOptionEntryHolder(offlineOptionStore.getOptionEntry(StreamKey(0, 0, 0)), downloadState)
        } else {
            val trackLists = collectFormats(trackGroups, 0)
            OfflineOptionEntryHolderImpl(
                trackLists.first,
                trackLists.second,
                trackLists.third,
                downloadState
            )
        }
    }

    /**
     * A state is stored only if isTrackStateHandled rejects it and its id is a StreamKey. toMap
     * keeps the last value per key, so of two states with the same key the later one wins. All
     * non-StreamKey ids collapse into one null key, which filterKeys then drops.
     */
    override fun updateTrackStates(trackStates: Array<TrackState>) {
        trackStates.asList().asSequence()
            .filter { trackState -> isTrackStateHandled(trackState).not() }
            .map { trackState ->
                val trackId = when (val id = trackState.id) {
                    is StreamKey -> id
                    else -> null
                }
                trackId to OptionStateMapper.toOfflineOptionEntryState(trackState.state)
            }
            .toMap()
            .filterKeys { it != null }
            .mapKeys { it.key as StreamKey }
            .forEach { offlineOptionStore.setOptionEntry(it.key, it.value) }
    }

    /**
     * Returns whether the removal changed anything. A request without keys covers the whole
     * content: the store is cleared, the overall state becomes NotDownloaded and the result is
     * true. Otherwise each key is reset to NotDownloaded. Example: keys A (Downloaded) and B
     * (NotDownloaded) give true, and both end as NotDownloaded.
     */
    private fun updateStatesOnRemove(currentDownload: Download): Boolean {
        val streamKeys = currentDownload.request.streamKeys
        if (streamKeys.isEmpty()) {
            offlineOptionStore.clear()
            offlineOptionEntryState = OfflineOptionEntryState.NotDownloaded
            return true
        }
        // Read before the loop resets the keys. Afterwards every key would read NotDownloaded and
        // the result would always be false.
        val alreadyDownloaded = streamKeys.map { offlineOptionStore.getOptionEntry(it) }
            .any { it != OfflineOptionEntryState.NotDownloaded }
        for (key in streamKeys) {
            offlineOptionStore.setOptionEntry(key, OfflineOptionEntryState.NotDownloaded)
        }
        return alreadyDownloaded
    }

    /**
     * Maps the download's state onto each covered key through OptionStateMapper.updateState,
     * stores the result and returns true if any key's state changed. With no stream keys it calls
     * getOptions, so the handler must be prepared at that point.
     */
    private fun updateStatesOnChange(currentDownload: Download): Boolean {
        val updatedRequest = currentDownload.request
        val streamKeys = updatedRequest.streamKeys.toList()
        // Without stream keys the download covers every option entry
        val entries = streamKeys.ifEmpty {
            // Every entry from getOptions is cast to InternalOfflineOptionEntry to read its stream
            // key.
            OfflineContentOptionsUtils.getEntries(getOptions())
                .map { (it as InternalOfflineOptionEntry).streamKey }
        }
        var alreadyDownloaded = false
        for (key in entries) {
            val existingOptions = offlineOptionStore.getOptionEntry(key)
            val newOptions = OptionStateMapper.updateState(existingOptions, currentDownload.state)
            // Once one key has changed, later keys are not compared, but every key is still
            // written.
            if (!alreadyDownloaded) alreadyDownloaded = existingOptions != newOptions
            offlineOptionStore.setOptionEntry(key, newOptions)
        }
        return alreadyDownloaded
    }

    /**
     * Sorts the period's tracks into video, audio and text option entries, each carrying its
     * stream key and stored state. Tracks of any other type are dropped. It is synchronized on the
     * handler, like buildTrackLists and toStreamKey, and calls them while holding the same
     * reentrant lock.
     */
    @Synchronized
    private fun collectFormats(
        trackGroups: TrackGroupArray,
        index: Int,
    ): Triple<List<InternalVideoOfflineOptionEntry>, List<InternalAudioOfflineOptionEntry>, List<InternalTextOfflineOptionEntry>> {
        val video = mutableListOf<InternalVideoOfflineOptionEntry>()
        val audio = mutableListOf<InternalAudioOfflineOptionEntry>()
        val text = mutableListOf<InternalTextOfflineOptionEntry>()

        // The map is keyed by stream key, so each key yields at most one option entry.
        val tracks = buildTrackLists(index, trackGroups)
        for ((streamKey, format) in tracks) {
            val state = offlineOptionStore.getOptionEntry(streamKey)
            when (TrackStateHelper.getTrackType(format)) {
                androidx.media3.common.C.TRACK_TYPE_VIDEO -> video.add(
                    InternalVideoOfflineOptionEntry(
                        format.h,
                        format.o,
                        format.s,
                        format.p,
                        format.j,
                        format.x,
                        format.y,
                        format.z,
                        streamKey,
                        state,
                    ),
                )

                androidx.media3.common.C.TRACK_TYPE_AUDIO -> audio.add(
                    InternalAudioOfflineOptionEntry(
                        format.h,
                        format.o,
                        format.s,
                        format.p,
                        format.j,
                        format.F,
                        format.G,
                        streamKey,
                        state,
                    ),
                )

                androidx.media3.common.C.TRACK_TYPE_TEXT -> text.add(
                    InternalTextOfflineOptionEntry(
                        format.h,
                        format.o,
                        format.s,
                        format.p,
                        format.j,
                        streamKey,
                        state,
                    ),
                )
            }
        }

        return Triple(video, audio, text)
    }

    @Synchronized
    private fun buildTrackLists(index: Int, trackGroups: TrackGroupArray): Map<StreamKey, Format> {
        val trackLists = mutableMapOf<StreamKey, Format>()
        val groupCount = trackGroups.length
        for (i in 0 until groupCount) {
            val group = trackGroups[i]
            val trackCount = group.length
            for (j in 0 until trackCount) {
                val format = group.getFormat(j)
                val type = TrackStateHelper.getTrackType(format)
                if (!TrackStateHelper.supportedTrackTypes().contains(type)) continue
                // Tracks that findStreamKey cannot place in the download helper are skipped.
                val streamKey = toStreamKey(index, j, group, format) ?: continue

                val oldFormat = trackLists[streamKey]
                if (oldFormat == null) {
                    trackLists[streamKey] = format
                } else {
                    val oldType = TrackStateHelper.getTrackType(oldFormat)
                    if (oldType == androidx.media3.common.C.TRACK_TYPE_TEXT || (oldType == androidx.media3.common.C.TRACK_TYPE_AUDIO && type == androidx.media3.common.C.TRACK_TYPE_VIDEO)) {
                        trackLists[streamKey] = format
                    }
                }
            }
        }
        return trackLists
    }

    @Synchronized
    private fun toStreamKey(index: Int, trackIndex: Int, group: TrackGroup, format: Format): TypedStreamKey? {
        val position = TrackStateHelper.findStreamKey(downloadHelper, index, group, trackIndex) ?: return null
        val type = TrackStateHelper.getTrackType(format)
        return TypedStreamKey(index, position.groupIndex, position.streamIndex, type)
    }
}
