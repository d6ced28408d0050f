/** Stand-in for the app tracker SDK's network types: request method, protocol, the event store and request builder types. */
package network

enum class HttpMethod { GET, POST }

enum class Protocol { HTTP, HTTPS }

/** Where unsent events wait; the configs only hold it. */
interface EventStore

/** Builds the collector requests; the configs only hold it. */
interface RequestBuilder
