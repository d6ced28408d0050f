/**
 * Stand-in for the player SDK's public network hooks: the request and response types (the ones in
 * config.network) and the callbacks that may replace a request before it is sent or a response before
 * the player reads it.
 */
package com.bitmovin.player.api.network

import java.util.concurrent.Future

typealias HttpRequest = com.bitmovin.player.config.network.HttpRequest

typealias HttpResponse = com.bitmovin.player.config.network.HttpResponse

interface PreprocessHttpRequestCallback {
    fun preprocessHttpRequest(type: HttpRequestType, request: HttpRequest): Future<HttpRequest>?
}

interface PreprocessHttpResponseCallback {
    fun preprocessHttpResponse(type: HttpRequestType, response: HttpResponse): Future<HttpResponse>?
}
