/*
 * Read helpers on SourceEntry, plus a one-shot hook for the first load. Most helpers take the
 * per-source map, pick the key that matches the entry's selected source key and return that key's
 * tracks or qualities. Because find is used, the first matching key wins. A helper returns null
 * when nothing matches, except getSubtitleTracks, which falls back to an empty list for that part.
 * getDurationSeconds converts the window duration instead.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.audio.AudioQualityState
import com.bitmovin.player.core.media.TimeUtils
import com.bitmovin.player.core.source.matches
import com.bitmovin.player.core.time.WindowInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * An unchecked cast: a StateValue that is not a MutableStateValue throws ClassCastException.
 */
private fun <T> StateValue<T>.asMutable(): MutableStateValue<T> {
    return this as MutableStateValue<T>
}

/**
 * A known window gives its duration in seconds. An unknown one gives positive infinity. No window
 * information yet gives null.
 */
internal fun SourceEntry.getDurationSeconds(): Double? {
    val windowInformation = windowInformation.value
    return when (windowInformation) {
        is WindowInformation.Known -> TimeUtils.toSeconds(windowInformation.duration)
        is WindowInformation.Unknown -> Double.POSITIVE_INFINITY
        null -> null
    }
}

internal fun SourceEntry.getAudioTracks(): List<AudioTrack>? {
    // Inside the lambda, selectedSourceKey still means the entry's property. The local of the same
    // name is not in scope until its declaration ends.
    val selectedSourceKey = audioTracksBySource.value.keys.find { it.matches(selectedSourceKey.value) }
    return audioTracksBySource.value[selectedSourceKey]?.keys?.toList()
}

internal fun SourceEntry.getAudioQualities(): List<AudioQuality>? {
    // The key is found among audioTracksBySource keys and reused for selectedAudioQualityBySource.
    // If either lookup misses, the result is null.
    val selectedSourceKey = audioTracksBySource.value.keys.find { it.matches(selectedSourceKey.value) }
    val qualities = audioTracksBySource.value[selectedSourceKey] ?: return null
    val selectedQualityId = selectedAudioQualityBySource.value[selectedSourceKey]?.id

    return qualities[selectedQualityId]
}

internal fun SourceEntry.getSelectedAudioQuality(): AudioQualityState? {
    // Matches against the keys of selectedAudioQualityBySource itself, not those of
    // audioTracksBySource.
    val selectedSourceKey = selectedAudioQualityBySource.value.keys.find { it.matches(selectedSourceKey.value) }
    return selectedAudioQualityBySource.value[selectedSourceKey]
}

internal fun SourceEntry.getVideoQualities(): List<VideoQuality>? {
    val selectedSourceKey = videoQualitiesBySource.value.keys.find { it.matches(selectedSourceKey.value) }

    return videoQualitiesBySource.value[selectedSourceKey]
}

internal fun SourceEntry.getSubtitleTracks(): List<SubtitleTrack> {
    val selectedSourceKey = subtitleTracksBySource.value.keys.find { it.matches(selectedSourceKey.value) }

    // Always returns a list, concatenated without removing duplicates. It holds subtitleTracks
    // first, then the matched source's tracks (none if no key matches), then streamTracks.
    return subtitleTracks.value + (subtitleTracksBySource.value[selectedSourceKey] ?: emptyList()) + streamTracks.value
}

/**
 * Runs block once, for the first loadingState value other than Unloaded. take(1) then ends
 * collection, so the returned Job completes. Cancelling that Job earlier stops block from running.
 */
internal fun SourceEntry.onInitialLoad(scope: CoroutineScope, block: suspend () -> Unit): Job =
    loadingState.flow.filterNot { it == LoadingState.Unloaded }.take(1).onEach { block() }.launchIn(scope)
