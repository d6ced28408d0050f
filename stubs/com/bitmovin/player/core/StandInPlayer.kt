/**
 * Stand-in for the player SDK's player and source engine: no decoder or renderer. It keeps the
 * playback state the calls set (source, playing, position, time shift) and emits the events the SDK
 * emits for them through the SDK's own AbstractEventEmitter. A loaded source's length is the one its manifest states
 * (a DASH MPD's mediaPresentationDuration; none for a live one, whose MPD is dynamic: played from its live edge, the
 * player is live); while playing, its time moves on with the main looper's clock, reported by TimeChanged each
 * second, until the end, where playback finishes. It starts at the offset from the start that the source's options
 * give. With an IMA ad schedule in its config it reads the schedule's VMAP and hands the advertising config's hook an
 * ads manager with its breaks' cue points (StandInAdsManager). With casting on in its config it casts to the stand-in
 * cast device (stubs/chromecast): a session started with the device is reported as waiting for the device, castVideo hands
 * the device the loaded source at the current position, a source loaded while casting goes to the device, a player
 * made while a session runs casts, and the cast state is reported back.
 */
package com.bitmovin.player.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import chromecast.StandInCastDevice
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.core.a0.DefaultEventEmitter
import java.net.URL
import kotlin.reflect.KClass

internal class StandInPlayer(
    @Suppress("unused") private val context: Context,
    override val config: PlayerConfig,
) : Player {
    private val eventEmitter = DefaultEventEmitter(Handler(Looper.getMainLooper()))

    override var source: StandInSource? = null
        private set
    override var isCasting: Boolean = false
        private set
    /**
     * A live (dynamic) source played from its live edge is live. Played from its start (a restarted programme) it plays
     * as a recording: the stand-in knows no live window to place it behind the edge in.
     */
    override val isLive: Boolean
        get() = source?.run { isLive && config.options.timelineReferencePoint == TimelineReferencePoint.End } == true
    override var isPlaying: Boolean = false
        private set
    override val isPaused: Boolean
        get() = source != null && !isPlaying
    /** Where playback stood (seconds) when it last started, seeked or stopped, and the main looper's time then. */
    private var position = 0.0
    private var positionAt = 0L
    override val currentTime: Double
        get() {
            if (!isPlaying) return position
            val time = position + (SystemClock.uptimeMillis() - positionAt) / 1000.0
            return if (duration > 0) time.coerceAtMost(duration) else time
        }
    override val duration: Double
        get() = source?.duration ?: 0.0
    override var timeShift: Double = 0.0
        private set
    /** A live stream reaches back to where it was tuned in. */
    override val maxTimeShift: Double
        get() = if (isLive) -currentTime else 0.0
    override var playbackSpeed: Float = 1f

    private val clock = Handler(Looper.getMainLooper())

    /** Each second of playing: the time changed; at the end of a known duration playback finishes. */
    private val tick = object : Runnable {
        override fun run() {
            eventEmitter.emit(PlayerEvent.TimeChanged(currentTime))
            if (duration <= 0 || currentTime < duration) {
                clock.postDelayed(this, 1_000L)
                return
            }
            position = duration
            isPlaying = false
            eventEmitter.emit(PlayerEvent.PlaybackFinished())
        }
    }

    override fun load(sourceConfig: SourceConfig) = load(Source.create(sourceConfig))

    override fun load(source: Source) {
        unload()
        val loaded = source as StandInSource
        loaded.eventEmitter = eventEmitter
        this.source = loaded
        eventEmitter.emit(SourceEvent.Load(loaded))
        loaded.readManifest()
        // Playback starts at the offset from the start that the options give; one from the end (the live edge) is where a live stream's time starts.
        position = loaded.config.options.startOffset?.takeIf { loaded.config.options.timelineReferencePoint != TimelineReferencePoint.End } ?: 0.0
        loaded.isActive = true
        eventEmitter.emit(SourceEvent.Loaded(loaded))
        eventEmitter.emit(PlayerEvent.Ready())
        config.advertisingConfig.let { ads ->
            ads.schedule.flatMap { it.sources.toList() }.firstOrNull { it.type == AdSourceType.Ima }
                ?.let { StandInAdsManager.read(it.tag) }?.let { ads.adsManagerAvailableCallback?.onAdsManagerAvailable(it) }
        }
        if (isCasting) {
            castSource(loaded)
        } else if (config.playbackConfig.isAutoplayEnabled) {
            play()
        }
    }

    override fun unload() {
        val loaded = source ?: return
        isPlaying = false
        clock.removeCallbacks(tick)
        position = 0.0
        timeShift = 0.0
        loaded.isActive = false
        source = null
        eventEmitter.emit(SourceEvent.Unloaded(loaded))
    }

    override fun play() {
        if (source == null || isPlaying) return
        positionAt = SystemClock.uptimeMillis()
        isPlaying = true
        clock.postDelayed(tick, 1_000L)
        eventEmitter.emit(PlayerEvent.Play(currentTime))
        eventEmitter.emit(PlayerEvent.Playing(currentTime))
    }

    override fun pause() {
        if (!isPlaying) return
        position = currentTime
        isPlaying = false
        clock.removeCallbacks(tick)
        eventEmitter.emit(PlayerEvent.Paused(currentTime))
    }

    override fun seek(time: Double) {
        val loaded = source ?: return
        eventEmitter.emit(PlayerEvent.Seek(SeekPosition(loaded, currentTime), SeekPosition(loaded, time)))
        position = time
        positionAt = SystemClock.uptimeMillis()
        eventEmitter.emit(PlayerEvent.Seeked())
        eventEmitter.emit(PlayerEvent.TimeChanged(currentTime))
    }

    override fun timeShift(offset: Double) {
        if (source == null) return
        eventEmitter.emit(PlayerEvent.TimeShift(timeShift, offset))
        timeShift = offset
        eventEmitter.emit(PlayerEvent.TimeShifted())
    }

    override fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int) {
        config.adaptationConfig.maxSelectableVideoBitrate = maxSelectableVideoBitrate
    }

    private val castEnabled = config.remoteControlConfig.isCastEnabled

    private val castSession: (Boolean) -> Unit = { started ->
        if (started) {
            eventEmitter.emit(PlayerEvent.CastWaitingForDevice(CastPayload(currentTime, StandInCastDevice.name)))
        } else if (isCasting) {
            isCasting = false
            eventEmitter.emit(PlayerEvent.CastStopped())
        }
    }

    init {
        if (castEnabled) StandInCastDevice.addSessionListener(castSession)
        // Made while a session with the device runs, the player joins it, as the SDK's does: from then on it casts, and a
        // source it loaded before joining goes to the device.
        if (castEnabled && StandInCastDevice.connected) clock.post(::joinSession)
    }

    private fun joinSession() {
        if (isCasting || !StandInCastDevice.connected) return
        pause()
        isCasting = true
        source?.let(::castSource)
        eventEmitter.emit(PlayerEvent.CastStarted(StandInCastDevice.name))
    }

    override fun castVideo() {
        val loaded = source ?: return
        if (!castEnabled || !StandInCastDevice.connected) return
        eventEmitter.emit(PlayerEvent.CastStart())
        pause()
        castSource(loaded)
        isCasting = true
        eventEmitter.emit(PlayerEvent.CastStarted(StandInCastDevice.name))
    }

    /** Hands the cast device [loaded] at the current position. */
    private fun castSource(loaded: StandInSource) {
        val config = loaded.config
        StandInCastDevice.load(
            StandInCastDevice.Media(config.url, config.title, config.metadata?.get("customMetadata"), currentTime, config.subtitleTracks.map { it.label.orEmpty() }),
        )
    }

    override fun destroy() {
        StandInCastDevice.removeSessionListener(castSession)
        unload()
        eventEmitter.emit(PlayerEvent.Destroy())
    }

    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) = eventEmitter.on(eventClass, action)

    override fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit) = eventEmitter.next(eventClass, action)

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) = eventEmitter.off(eventClass, action)

    override fun <E : Event> off(action: (E) -> Unit) = eventEmitter.off(action)
}

/**
 * A source of the stand-in player: the subtitle tracks come from its configuration; its duration and whether it is live
 * from its manifest, read when the player loads it (-1 while unknown, as for a live stream); it knows no media, so no
 * audio tracks.
 */
internal class StandInSource(
    override val config: SourceConfig,
    @Suppress("unused") private val analyticsMetadata: SourceMetadata?,
) : Source {
    internal var eventEmitter: DefaultEventEmitter? = null
    override var isActive: Boolean = false
    override var duration: Double = -1.0
        private set
    internal var isLive = false
        private set
    override val availableAudioTracks: List<AudioTrack> = emptyList()
    override var selectedAudioTrack: AudioTrack? = null
        private set
    override val availableSubtitleTracks: List<SubtitleTrack>
        get() = config.subtitleTracks
    override var selectedSubtitleTrack: SubtitleTrack? = null
        private set

    /** Reads the length a DASH manifest states (mediaPresentationDuration, an ISO 8601 duration); a dynamic (live) one states none. */
    internal fun readManifest() {
        val manifest = runCatching {
            URL(config.url).openConnection().run {
                connectTimeout = 5_000
                readTimeout = 5_000
                getInputStream().use { it.reader().readText() }
            }
        }.getOrNull() ?: return
        isLive = "type=\"dynamic\"" in manifest
        Regex("mediaPresentationDuration=\"([^\"]+)\"").find(manifest)?.let { duration = java.time.Duration.parse(it.groupValues[1]).toMillis() / 1000.0 }
    }

    override fun setAudioTrack(trackId: String) {
        selectedAudioTrack = availableAudioTracks.firstOrNull { it.id == trackId } ?: return
    }

    override fun setSubtitleTrack(trackId: String?) {
        val old = selectedSubtitleTrack
        selectedSubtitleTrack = availableSubtitleTracks.firstOrNull { it.id == trackId }
        if (old != selectedSubtitleTrack) {
            eventEmitter?.emit(SourceEvent.SubtitleTrackChanged(old, selectedSubtitleTrack))
        }
    }
}
