/*
 * Tracks the qualities of one track type in a Media3 ExoPlayer and lets callers pin one of them
 * through track-selection overrides. An analytics listener rebuilds the quality list whenever the
 * selected group of that type changes. It also feeds decoder input format changes of the current
 * window into the selected-quality state, and playlist transitions re-read the current tracks and
 * post a format selection to the handler. Two states are kept apart: currentQuality is what was
 * requested, and selectedFormat with selectedQuality is what is actually being played. Listeners
 * are registered only by attach; after dispose the filter and the format callbacks do nothing.
 */
package com.bitmovin.player.core.activeperiod

import android.os.Handler
import android.util.Pair
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.factory.AnalyticsEventTime
import com.bitmovin.player.core.factory.ConfigService
import com.bitmovin.player.core.factory.SourceProvider
import com.bitmovin.player.core.label.LabelFormatter
import com.bitmovin.player.core.trackselection.TrackFilters.TrackFilter
import com.bitmovin.player.core.trackselection.TrackSelectorWrapper
import java.util.UUID

/**
 * trackType is a Media3 C.TRACK_TYPE_* value compared against group types, and defaultQuality
 * stands for automatic selection; reset and the "auto" request restore it.
 */
abstract class AbstractQualitySelector<E : Quality>(
    private val trackType: Int,
    private val defaultQuality: E,
    protected val eventEmitter: EventEmitter?,
    protected val sourceProvider: SourceProvider?,
    protected val qualityRules: ConfigService?,
    protected val exoPlayer: ExoPlayerApi,
    protected val trackSelector: TrackSelectorWrapper,
    protected val adaptiveFactory: AdaptiveTrackSelection.Factory,
    private val handler: Handler?,
) : Disposable {

    /**
     * Compared by equality with each newly found group, so the quality list is rebuilt only when
     * the group really changes.
     */
    protected var trackGroup: TrackGroup? = null
    /**
     * Stays equal to defaultQuality while adaptive selection is in effect.
     */
    protected var currentQuality = defaultQuality
    /**
     * findQualityById searches only this list, so selectQuality and the track filter ignore any id
     * that is not in it.
     */
    protected var qualities: MutableList<E> = mutableListOf()
    /**
     * Equality with this suppresses repeated notifications for the same format.
     */
    protected var selectedFormat: Format? = null
    protected var selectedQuality: E? = null
    private var disposed = false
    protected abstract val isReady: Boolean

    /**
     * Picks a replacement track only when the requested track's id names a known quality and
     * resolveLabel maps that id to a different one; every other case returns C.INDEX_UNSET.
     */
    protected open val trackFilter: TrackFilter = object : TrackFilter {
        override fun selectTrackIndex(trackGroup: TrackGroup, groupIndex: Int, trackIndex: Int): Int {
            if (disposed || !isReady) {
                return C.INDEX_UNSET
            }

            val format = trackGroup.getFormat(trackIndex)
            val id = format.id
            if (findQualityById(id) == null) {
                return C.INDEX_UNSET
            }

            // Example: id "a" resolving to "b", in a group whose track 2 has id "b", gives 2; "a"
            // resolving to "a", or to null, gives unset.
            resolveLabel(id)?.let { map ->
                if (map != id) {
                    return indexOfLabel(trackGroup, map)
                }
            }

            return C.INDEX_UNSET
        }
    }

    private val playlistTransitionListener =
        EventListener<PlayerEvent.PlaylistTransition> { onPlaylistTransition(it) }

    private val analyticsListener = object : AnalyticsListener {
        override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
            // Only the first selected group of this type counts; with none selected the group
            // becomes null and the quality list is emptied.
            val supportedTrackGroup = tracks.groups
                .firstOrNull { group ->
                    group.type == trackType && group.isSelected
                }?.mediaTrackGroup

            if (trackGroup != supportedTrackGroup) {
                trackGroup = supportedTrackGroup
                updateQualities(supportedTrackGroup)
            }
        }

        override fun onAudioInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?,
        ) {
            // Each format callback acts only for its own type, so the same listener serves both
            // audio and video selectors.
            if (trackType != C.TRACK_TYPE_AUDIO || disposed) {
                return
            }

            onTrackInputFormatChanged(eventTime, format)
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?,
        ) {
            if (trackType != C.TRACK_TYPE_VIDEO || disposed) {
                return
            }

            onTrackInputFormatChanged(eventTime, format)
        }
    }

    /**
     * attach is not called here, so no listener is registered until a subclass calls it.
     */
    init {
        reset()
        onInitialize()
    }

    protected open fun attach() {
        exoPlayer.addAnalyticsListener(analyticsListener)
        eventEmitter!!.on(PlayerEvent.PlaylistTransition::class.java, playlistTransitionListener)

        // Clears earlier state so the qualities are rebuilt from the next tracks callback.
        reset()
    }

    protected open fun onInitialize() { }

    protected open fun reset() {
        selectedFormat = null
        trackGroup = null
        currentQuality = defaultQuality
        selectedQuality = null
        qualities.clear()
    }

    protected open fun selectQuality(id: String?) {
        if (id == null) {
            return
        }

        // "auto" is matched case-insensitively. Each override of this track type is removed, so
        // the group falls back to adaptive selection. Overrides of other types stay untouched.
        if (id.equals("auto", ignoreCase = true)) {
            val parameters = trackSelector.parameters
            val newParameters = parameters.buildUpon()
            // Example: overrides on one video group and one audio group, with trackType video,
            // leave only the audio override.
            parameters.overrides.values.forEach { override ->
                if (override.type != trackType) {
                    return@forEach
                }
                // removes each override of this track type
                newParameters.clearOverride(override.mediaTrackGroup)
            }
            trackSelector.setParameters(newParameters.build())
            updateCurrentQuality(defaultQuality)
            return
        }

        // Unknown ids, and the quality already requested, return without changing any parameters.
        val quality = findQualityById(id) ?: return
        if (quality.id == currentQuality.id) {
            return
        }

        // Without mapped track info the request is dropped and currentQuality stays as it was.
        val currentMappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        // Search for the track whose format id matches the requested quality id
        val matchedTrack = findTrackByLabel(currentMappedTrackInfo, id) ?: return
        val trackGroup = matchedTrack.first
        val trackIndex = matchedTrack.second

        // Media3 keys overrides by media track group, so this replaces any earlier override for
        // the same group.
        val newParameters = trackSelector.parameters
            .buildUpon()
            .addOverride(TrackSelectionOverride(trackGroup, listOf(trackIndex)))
            .build()

        trackSelector.setParameters(newParameters)
        updateCurrentQuality(quality)
    }

    override fun dispose() {
        // Listeners are removed before reset so no callback refills the state, and disposed is set
        // last.
        exoPlayer.removeAnalyticsListener(analyticsListener)
        eventEmitter!!.off(playlistTransitionListener)

        reset()

        disposed = true
    }

    private fun updateSelectedQuality(previousQuality: E?, newQuality: E?) {
        selectedQuality = newQuality
        onQualitySelected(previousQuality, newQuality)
    }

    protected abstract fun onQualitySelected(previousQuality: E?, newQuality: E?)

    /**
     * Tracks that AdaptiveTrackHelper rates adaptive are not listed; their format goes to
     * onFormatSelected instead. Example: in a three-track group where track 1 is adaptive, the
     * list holds tracks 0 and 2.
     */
    protected open fun updateQualities(supportedTrackGroup: TrackGroup?) {
        val newQualities = mutableListOf<E>()

        if (supportedTrackGroup == null) {
            qualities = newQualities
            return
        }

        // When this returns early the previous list stays in place, even though the caller has
        // already stored the new group.
        val currentMappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        for (i in 0 until supportedTrackGroup.length) {
            val format = supportedTrackGroup.getFormat(i)

            if (AdaptiveTrackHelper.isAdaptive(qualityRules, currentMappedTrackInfo, supportedTrackGroup, i)) {
                onFormatSelected(sourceProvider!!.getSource(), format)
            } else {
                newQualities.add(createQuality(format))
            }
        }

        qualities = newQualities
    }

    private fun applyTracks(tracks: Tracks) {
        if (disposed) {
            return
        }

        // Unlike onTracksChanged, the group is chosen by supported track and mime type rather than
        // by trackType.
        val supportedTrackGroup = tracks
            .findSupportedTrackGroup()

        if (trackGroup != supportedTrackGroup?.mediaTrackGroup) {
            trackGroup = supportedTrackGroup?.mediaTrackGroup
            updateQualities(supportedTrackGroup?.mediaTrackGroup)
        }
    }

    protected abstract fun isSupportedMimeType(mimeType: String?): Boolean
    protected abstract fun onFormatSelected(eventTime: AnalyticsEventTime?, currentFormat: Format)
    protected abstract fun getQualityForFormat(format: Format): E
    protected abstract fun getCurrentFormat(): Format?
    protected abstract fun notifyQualityChange(previousQuality: E?, currentQuality: E?)
    protected abstract fun resolveLabel(id: String?): String?

    protected open fun findQualityById(id: String?): E? {
        return qualities.find { quality -> quality.id == id }
    }

    protected open fun createQuality(
        format: Format,
    ): E {
        // relabelQuality is called only when the label formatted from the source config differs
        // from the quality's own label; otherwise the subclass object is returned unchanged.
        val quality = getQualityForFormat(format)
        val newLabel = LabelFormatter.format(sourceProvider!!.getSource()?.config, quality)

        return if (newLabel != quality.label) {
            relabelQuality(quality, newLabel)
        } else {
            quality
        }
    }

    protected abstract fun relabelQuality(
        quality: E,
        label: String?,
    ): E

    /**
     * Returns the first selected group that holds at least one supported track, or null if there
     * is none.
     */
    private fun Tracks.findSupportedTrackGroup(): Tracks.Group? = groups
        .filter { it.isSelected }
        .firstOrNull { group ->
            group.hasSupportedTrack()
        }

    // a single track must be both supported and of a supported mime type
    private fun Tracks.Group.hasSupportedTrack(): Boolean = (0 until length).any { index ->
        isTrackSupported(index) && isSupportedMimeType(getTrackFormat(index).sampleMimeType)
    }

    protected open fun selectQualityForFormat(format: Format?) {
        if (format == selectedFormat) {
            return
        }

        // A null format clears the selection and reports null as the new quality.
        val newQuality = if (format != null) createQuality(format) else null
        val previousQuality = selectedQuality
        selectedFormat = format
        updateSelectedQuality(previousQuality, newQuality)
    }

    private fun updateCurrentQuality(quality: E) {
        // Prevents a second notification when the same quality is requested again, for example
        // "auto" twice.
        if (currentQuality == quality) {
            return
        }

        val previousQuality = currentQuality
        currentQuality = quality
        notifyQualityChange(previousQuality, quality)
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        // re-applies the current tracks and selects the current format after a playlist transition
        val tracks = exoPlayer.currentTracks
        // If no selected group holds a supported track, nothing is reapplied or posted.
        tracks.findSupportedTrackGroup() ?: return
        applyTracks(tracks)

        // The format is read now but applied later on the handler, after the work already queued
        // there.
        val format = getCurrentFormat()
        handler!!.post {
            postFormatSelection(format)
        }
    }

    private fun onTrackInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) {
        // Format changes that belong to a window other than the current one are ignored.
        if (eventTime.windowIndex != eventTime.currentWindowIndex) {
            // Ignores format changes of windows other than the current one
            return
        }

        selectQualityForFormat(format)
    }

    private fun postFormatSelection(format: Format?) {
        selectQualityForFormat(format)
    }

    companion object {
        /**
         * Returns a new random UUID string on each call.
         */
        protected fun generateId(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * Returns the index of the first track whose format id equals label, or C.INDEX_UNSET.
         * Tracks with a null id never match, so a null label finds nothing.
         */
        protected fun indexOfLabel(group: TrackGroup, label: String?): Int {
            return (0 until group.length).firstOrNull { index ->
                val id = group.getFormat(index).id
                id != null && id == label
            } ?: C.INDEX_UNSET
        }

        /**
         * Scans renderers in order and, within each, the groups in order, returning the first
         * group and track index that match; the >= 0 test treats C.INDEX_UNSET as no match, and
         * null means no renderer has the label.
         */
        fun findTrackByLabel(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo, label: String?): Pair<TrackGroup, Int>? {
            (0 until mappedTrackInfo.rendererCount).forEach { rendererIndex ->
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex) ?: return@forEach

                (0 until trackGroups.length).forEach { groupIndex ->
                    val trackGroup = trackGroups[groupIndex]
                    val trackIndex = indexOfLabel(trackGroup, label)

                    if (trackIndex >= 0) {
                        return Pair(trackGroup, trackIndex)
                    }
                }
            }
            return null
        }
    }
}
