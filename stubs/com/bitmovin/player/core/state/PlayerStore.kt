/**
 * Stand-in for the player SDK's state store (no file of the tree holds it): one player-wide store of
 * plain observable values that the SDK's services read (`.value`) and collect (`.flow`), with one
 * [SourceEntry] per source id. [PlaybackStore] (imported as `SourceStore` too) is its view of the
 * current source. Members are those the callers use; state changes by [PlayerStore.dispatch] of an action.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.core.playhead.PlayheadMode
import com.bitmovin.player.core.time.WindowInformation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** One stored value: read and written as [value], collected as [flow]. */
internal class StoreValue<T>(initial: T) {
    private val state = MutableStateFlow(initial)

    var value: T
        get() = state.value
        set(newValue) {
            state.value = newValue
        }

    val flow: StateFlow<T> get() = state
}

/** The state kept for one source. */
internal class SourceEntry(val sourceId: String) {
    val windowInformation = StoreValue<WindowInformation?>(null)
}

/**
 * The playback values of the player: the current source, the playhead (seconds) and how it moves, the
 * video quality playing. `activeSourceItem` is the current source's id and `currentTime` the playhead, under
 * the names their readers use.
 */
internal class PlaybackValues {
    val currentSourceId = StoreValue<String?>(null)
    val activeSourceItem: StoreValue<String?> get() = currentSourceId
    val playhead = StoreValue(0.0)
    val currentTime: StoreValue<Double> get() = playhead
    val playheadMode = StoreValue<PlayheadMode>(PlayheadMode.PlaybackStateFlow)
    val activeVideoQuality = StoreValue<VideoQuality?>(null)
}

/** The changes the playback services dispatch to the store. */
internal sealed class PlaybackAction {
    class UpdateVideoQuality(val videoQuality: VideoQuality?) : PlaybackAction()
}

/** The changes the player dispatches to the store. */
internal sealed class PlayerAction {
    class Seek(val mode: PlayheadMode) : PlayerAction()
}

internal interface PlaybackStore {
    /** The entry of the source playing now. */
    val currentSource: SourceEntry
}

internal typealias SourceStore = PlaybackStore

internal class PlayerStore : PlaybackStore {
    val playbackState = PlaybackValues()
    private val entries = ConcurrentHashMap<String, SourceEntry>()

    fun <T : SourceEntry> getEntry(type: KClass<T>, sourceId: String): T =
        type.javaObjectType.cast(entries.getOrPut(sourceId) { SourceEntry(sourceId) })

    /** Before any source is current this is a detached entry that no source id reaches. */
    override val currentSource: SourceEntry
        get() = playbackState.currentSourceId.value?.let { getEntry(SourceEntry::class, it) } ?: noSource

    private val noSource = SourceEntry("")

    fun dispatch(action: PlaybackAction) {
        when (action) {
            is PlaybackAction.UpdateVideoQuality -> playbackState.activeVideoQuality.value = action.videoQuality
        }
    }

    fun dispatch(action: PlayerAction) {
        when (action) {
            is PlayerAction.Seek -> playbackState.playheadMode.value = action.mode
        }
    }
}
