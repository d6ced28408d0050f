/** Stand-in for the player SDK's network settings: the hooks that may change requests and responses. */
package com.bitmovin.player.api.network

class NetworkConfig {
    var preprocessHttpRequestCallback: PreprocessHttpRequestCallback? = null
        private set
    var preprocessHttpResponseCallback: PreprocessHttpResponseCallback? = null
        private set

    fun setPreprocessHttpRequestCallback(callback: PreprocessHttpRequestCallback?) {
        preprocessHttpRequestCallback = callback
    }

    fun setPreprocessHttpResponseCallback(callback: PreprocessHttpResponseCallback?) {
        preprocessHttpResponseCallback = callback
    }
}
