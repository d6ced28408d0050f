/*
 * Decides whether a newly received cast player state differs from the previous one, and treats a
 * missing previous state as a change.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.cast.PlayerState

internal object PlayerStateChanges {
    fun hasPlayerStateChanged(
        currentPlayerState: PlayerState,
        previousPlayerState: PlayerState?,
    ): Boolean {
        return comparePlayerStates(currentPlayerState, previousPlayerState)
    }

    private fun comparePlayerStates(
        currentPlayerState: PlayerState,
        previousPlayerState: PlayerState?,
    ): Boolean {
        // Only current time and duration are compared, so differences in other fields raise no
        // update.
        return previousPlayerState == null ||
            previousPlayerState.currentTime != currentPlayerState.currentTime ||
            previousPlayerState.duration != currentPlayerState.duration
    }
}
