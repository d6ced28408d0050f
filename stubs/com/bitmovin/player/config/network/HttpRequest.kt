/** Stand-in for the player SDK's HTTP request description, which request preprocessors may change in place. */
package com.bitmovin.player.config.network

open class HttpRequest(
    var url: String,
    var headers: MutableMap<String, String>?,
    var body: ByteArray?,
    val httpMethod: String,
)
