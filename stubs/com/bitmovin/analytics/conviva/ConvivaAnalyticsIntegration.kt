/**
 * Stand-in for the player-to-Conviva integration: no Conviva backend can be reached here, so it reports
 * nothing. It keeps the session state and metadata the calls set: a session starts on initializeSession
 * and ends on endSession, release or a deficiency report that ends it.
 */
package com.bitmovin.analytics.conviva

import android.content.Context
import com.bitmovin.player.api.Player
import com.conviva.sdk.ConvivaSdkConstants

class ConvivaAnalyticsIntegration(
    private val player: Player,
    private val customerKey: String,
    context: Context,
    private val config: ConvivaConfig,
) {
    private var contentMetadata = MetadataOverrides()
    private val deficiencies = mutableListOf<Pair<String, ConvivaSdkConstants.ErrorSeverity>>()
    var isSessionActive: Boolean = false
        private set

    fun updateContentMetadata(metadataOverrides: MetadataOverrides) {
        contentMetadata = metadataOverrides
    }

    fun initializeSession() {
        isSessionActive = true
    }

    fun endSession() {
        isSessionActive = false
    }

    @JvmOverloads
    fun reportPlaybackDeficiency(message: String?, severity: ConvivaSdkConstants.ErrorSeverity, endSession: Boolean = true) {
        if (!isSessionActive) return
        deficiencies.add((message ?: "") to severity)
        if (endSession) {
            endSession()
        }
    }

    @JvmOverloads
    fun release(releaseConvivaSdk: Boolean = false) {
        endSession()
    }
}
