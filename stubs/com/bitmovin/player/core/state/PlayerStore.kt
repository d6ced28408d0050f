/**
 * Stand-in for the player SDK's state store (no file of the tree holds it): one player-wide store of
 * plain observable values that the SDK's services read (`.value`) and collect (`.flow`), with one
 * [SourceEntry] per source id. [PlaybackStore] (imported as `SourceStore` too) is its view of the
 * current source. Members are those the callers use.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.core.playback.PlayheadMode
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

/** The playback values of the player: the current source, the playhead (seconds) and how it moves. */
internal class PlaybackValues {
    val currentSourceId = StoreValue<String?>(null)
    val playhead = StoreValue(0.0)
    val playheadMode = StoreValue<PlayheadMode>(PlayheadMode.PlaybackStateFlow)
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
}
