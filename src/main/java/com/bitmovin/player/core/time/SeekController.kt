/*
 * Turns seek requests into a Seek action dispatched to the player store. The current source id and
 * playback time become the origin, and the target source id with the clamped position becomes the
 * destination.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.core.factory.AnalyticsEventTime
import com.bitmovin.player.core.playhead.PlayheadMode
import com.bitmovin.player.core.playhead.PlayheadPosition
import com.bitmovin.player.core.playhead.PlayheadVisibility
import com.bitmovin.player.core.state.PlayerAction
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceEntry

internal class SeekController(
    private val store: PlayerStore,
) : SeekHandler {

    private fun getCurrentSourceId(): String? {
        return store.playbackState.currentSourceId.value
    }

    private fun getWindowInformationById(id: String): WindowInformation? {
        return store.getEntry(SourceEntry::class, id).windowInformation.value
    }

    override fun seekTo(
        to: AnalyticsEventTime,
        position: Double,
        isPublic: Boolean,
    ) {
        val from = getCurrentSourceId()

        // A seek within the current source is dropped when that source's window is live. A seek to
        // another source, or with no window information, proceeds. When there is no current
        // source, from is null and the seek also proceeds.
        if (from == to.id) {
            val windowInfo = getWindowInformationById(to.id)
            val isLiveWindow = windowInfo?.isLiveWindow == true
            if (isLiveWindow) {
                return
            }
        }

        // Only the lower bound is enforced, so -5.0 becomes 0.0 and large positions pass
        // unchanged.
        val clampedPosition = position.coerceAtLeast(0.0)
        store.dispatch(
            PlayerAction.Seek(
                mode = PlayheadMode.SeekMode(
                    from = PlayheadPosition(from, store.playbackState.currentTime.value),
                    to = PlayheadPosition(to.id, clampedPosition),
                    visibility = if (isPublic) {
                        // isPublic selects whether the seek is marked as public or internal.
                        PlayheadVisibility.Public
                    } else {
                        PlayheadVisibility.Internal
                    },
                ),
            ),
        )
    }
}
