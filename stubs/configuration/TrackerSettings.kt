/** Stand-in for the app tracker SDK's emitter and network settings, as its configs implement them. */
package configuration

import constants.Encoding
import emitter.BatchMode
import emitter.SessionPolicy
import network.EventStore
import network.HttpMethod
import network.Protocol
import network.RequestBuilder
import okhttp3.CookieJar
import okhttp3.OkHttpClient

interface EmitterSettings {
    val mode: BatchMode?
    val maxEvents: Int
    val threadCount: Int
    val timeout: Long
    val interval: Long
    val isDebug: Boolean
    val eventStore: EventStore?
    val sessionPolicy: SessionPolicy?
    val isEventCachingEnabled: Boolean
    val customTags: Map<*, *>?
}

interface NetworkConfig2 {
    val endpoint: String?
    val method: HttpMethod?
    val protocol: Protocol?
    val pathPrefix: String?
    val encoding: Encoding?
    val isMendEnabled: Boolean
    val httpClient: OkHttpClient?
    val requestBuilder: RequestBuilder?
    val cookieJar: CookieJar?
}
