/** Stand-in for the HTTP monitoring SDK's OkHttp hook: hands the client back as it is. */
package instrumentation

import okhttp3.OkHttpClient

object HttpClientInstrumentation {
    fun instrument(client: OkHttpClient): OkHttpClient = client
}
