/*
 * Lists the events the player reports to the mobile player screen, as a closed set. Observers can
 * therefore handle them with an exhaustive when. Singleton objects stand for events that carry no
 * data; data classes carry what changed.
 */
package playerevent

import playback.PlayerProgress

/** What the player reports to the mobile player screen. */
sealed class PlayerEvent {
    /**
     * The track lists are untyped, so receivers must cast their elements.
     */
    data class TracksChanged(val qualities: List<*>, val audioTracks: List<*>, val subtitleTracks: List<*>) : PlayerEvent()
    data class AudioChanged(val audioTrackId: String?) : PlayerEvent()
    data class ProgressChanged(val progress: PlayerProgress) : PlayerEvent()
    object PlaybackFinished : PlayerEvent()
    data class LiveStateChanged(val isLive: Boolean) : PlayerEvent()
    data class StreamInfoChanged(
        val reload: Boolean,
        val isSeekable: Boolean,
        val fromStart: Boolean,
        val audioTracks: List<*>,
        val subtitleTracks: List<*>,
        val language: String?,
    ) : PlayerEvent()
    object Ready : PlayerEvent()
    object UserInteraction : PlayerEvent()
    data class SubtitleChanged(val subtitle: String?) : PlayerEvent()
    data class Error(val error: Throwable) : PlayerEvent()
    data class Warning(val message: String) : PlayerEvent()
}
