/** Stand-in for the player-to-Conviva integration's settings. */
package com.bitmovin.analytics.conviva

class ConvivaConfig {
    var isDebugLoggingEnabled: Boolean = false
        private set
    var gatewayUrl: String? = null
        private set

    fun setDebugLoggingEnabled(enabled: Boolean) {
        isDebugLoggingEnabled = enabled
    }

    fun setGatewayUrl(url: String?) {
        gatewayUrl = url
    }
}
