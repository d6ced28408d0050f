/*
 * Listens to playback state and tells every registered AdEventSource that the main content
 * completed when playback reaches Finished. Collection starts at construction on a main scope, so
 * sources added later only hear of later completions, and dispose stops it.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.advertising.AdEventSource
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state2.isCasting
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ImaMainContentObserver(
    val store: PlayerStore,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    /**
     * Replaced with a new set on each add or remove. As a result, notifyCallbacks iterates a
     * snapshot, and adding the same source twice keeps a single entry.
     */
    private var subscriptions = setOf<AdEventSource>()

    init {
        scope.launch {
            store.playbackState.playback
                .updates
                .collect { playState ->
                    processPlaybackUpdate(playState)
                }
        }
    }

    private fun processPlaybackUpdate(playState: PlaybackState) {
        when (playState) {
            PlaybackState.Finished -> {
                // Main content finished
                notifyCallbacks()
            }

            else -> Unit
        }
    }

    private fun notifyCallbacks() {
        if (store.playerState.connectionState.value.isCasting() && !playerConfig.tweaksConfig.discardAdsWhileCasting) {
            // While casting, callbacks are only notified if ads are discarded during casting
            return
        }
        // Each source's contentComplete runs in set order, once per Finished update.
        subscriptions.forEach { it.contentComplete() }
    }

    fun addCallback(callback: AdEventSource) {
        subscriptions = subscriptions + callback
    }

    fun removeCallback(callback: AdEventSource) {
        subscriptions = subscriptions - callback
    }

    override fun dispose() {
        scope.cancel()
    }
}
