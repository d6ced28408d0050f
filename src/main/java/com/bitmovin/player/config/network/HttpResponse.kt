package com.bitmovin.player.config.network

/**
 * Object used for responses of requests for media data.
 *
 * @property httpRequest is the request the response is related to
 *
 * @property url is the url of the response that is different from the url of the request in case
 * of redirect and fall back mechanisms.
 *
 * @property status is the status of the response
 *
 * @property headers are the HTTP headers of the response. In case their are multiple values
 * assigned to one key of the headers, the will be concatenated as comma separated list.
 *
 * @property body is the body of the response
 */
data class HttpResponse(
    val httpRequest: HttpRequest,
    val url:String,
    val status: Int,
    val headers: Map<String, String>,
    var body: ByteArray
) {
    /**
     * A data class would compare ByteArray by reference, so body is compared by content. Two
     * responses with equal bytes are then equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpResponse

        if (httpRequest != other.httpRequest) return false
        if (url != other.url) return false
        if (status != other.status) return false
        if (headers != other.headers) return false
        if (!body.contentEquals(other.body)) return false

        return true
    }

    /**
     * Kept consistent with equals, so body adds its content hash, not its identity hash.
     */
    override fun hashCode(): Int {
        var result = httpRequest.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + status
        result = 31 * result + headers.hashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }
}
