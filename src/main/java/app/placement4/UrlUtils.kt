package app.placement4

import android.net.Uri
import app.extensions.UriQueryUtils.keepQueryParameters

class UrlUtils {
    companion object

    /**
     * Rebuilds [url] through [keepQueryParameters] with the paging parameter names "limit" and "offset".
     */
    fun stripPagingParams(url: String): String = listOf("limit", "offset").let {
        // Uri.parse does not validate, so a malformed url goes through without throwing.
        val uri = Uri.parse(url)
        val cleanUri = uri.keepQueryParameters(keys = it)

        cleanUri.toString()
    }
}
