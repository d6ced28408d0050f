/*
 * Sends Widevine DRM license requests to the configured licenseUrl, unless the request's authority
 * ends in googleapis.com. Such requests, and requests of every other type, are left untouched by
 * returning null. When a change is made, the incoming request itself is changed and returned.
 */
package app.network

import android.net.Uri
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import logging.Logger

class LicenseUrlRewriter(private val licenseUrl: String) : HttpRequestPreprocessor {

    override fun preprocessHttpRequest(
        type: HttpRequestType,
        request: HttpRequest
    ): HttpRequest? {
        when (type) {
            HttpRequestType.DrmLicenseWidevine -> {
                val url = try {
                    Uri.parse(request.url)
                } catch (exception: Exception) {
                    // If the URL cannot be parsed, the request goes out unchanged rather than
                    // failing the license fetch.
                    Logger.error(exception, "Failed to parse preprocess http request drm license url ${request.url}, continuing with default http request")
                    return null
                }
                if (url?.authority?.endsWith("googleapis.com") == true) {
                    // license request is going to google drm platform, do nothing
                    return null
                }
                // The request object is mutated in place, so the returned value is the same
                // instance the caller passed in.
                request.url = licenseUrl
                return request
            }

            else -> return null // we don't need to do anything with an http request
        }
    }
}
