package app.player4

import app.player5.PlayerProgress
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Subclasses other than the data objects are plain classes, so two events with equal fields are
 * not equal.
 */
sealed class PlaybackEvent {
    // Player-Player events
    class Loaded(private val progress: PlayerProgress?) : PlaybackEvent()
    class Started(private val progress: PlayerProgress?) : PlaybackEvent()
    class Error(val message: String) : PlaybackEvent()

    // Media Content events
    data object Finish : PlaybackEvent()
    data object OnAdBreakStarted : PlaybackEvent()

    // Seek Related Events
    class Seeking(private val progress: PlayerProgress?) : PlaybackEvent()
    class Seeked(private val progress: PlayerProgress?) : PlaybackEvent()
    open class ProgressUpdate(val playerProgress: PlayerProgress, val playing: Boolean) : PlaybackEvent()

    // Player view events: a time update with the seek and ad state, play state, subtitle tracks
    class TimeChanged(val progress: PlayerProgress, playing: Boolean, val isSeeking: Boolean, val isAdPlaying: Boolean) : ProgressUpdate(progress, playing)
    data object Playing : PlaybackEvent()
    data object Paused : PlaybackEvent()
    class SubtitlesAvailable(val tracks: List<SubtitleTrack>, val selectedTrack: String?) : PlaybackEvent()
    class SubtitleChanged(val track: String?) : PlaybackEvent()

    /**
     * Only subtitles and language can be read from outside; the other fields are private.
     */
    class TracksChanged(
        private val qualities: List<String?>,
        val subtitles: List<PlayerSubtitleTrack>,
        val language: String?,
        private val autoSelect: Boolean,
        private val progress: PlayerProgress?
    ) : PlaybackEvent()

    class SeekRequested(private val from: PlayerProgress, private val to: PlayerProgress) : PlaybackEvent()

    /**
     * @param key Data map key.
     * @param value Data map value for the key.
     */
    class Metadata2(
        private val key: String?,
        val value: String?,
    ) : PlaybackEvent()

    class Warning(val message: String) : PlaybackEvent()
}
