/*
 * Holds request-capture settings shared across the process: a URL allow list, a traceparent URL
 * list, two body-capture flags and the parsed JSON config the flags come from. Most mutators and
 * both matchers hold one shared lock, which getLock also hands to callers. The allow list starts
 * as the single wildcard "*", which matches every URL. resetAllowedUrls replaces it with the
 * built-in entries plus the given ones, and resetConfig restores the wildcard. loadConfig parses a
 * JSON array and sets the body flags from PayloadSelector.contains checks for "rqb" and "rsb".
 */
package app.network2

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray

internal abstract class NetworkRequestConfig {

    companion object {

        /**
         * Entries match as case-insensitive substrings of a URL, and "*" matches every URL.
         */
        private val allowedUrls = CopyOnWriteArrayList<String>()
        private val lock = Any()
        /**
         * These flags are plain fields read without the lock; they change only through their
         * setters.
         */
        private var captureRequestBody = false
        private var captureResponseBody = false
        private var traceparentUrls = CopyOnWriteArrayList<String>()
        private var capturedData: JSONArray = JSONArray()


        /**
         * Copied into allowedUrls by resetAllowedUrls and matched as substrings, so ".m4" also
         * covers ".m4s" and ".m4a" URLs.
         */
        private val defaultBlockedUrls = listOf(
            "pings.conviva.com", "/wsg", "/ctp",

            ".m3u8", ".mpd", ".ism", ".m4",
            ".mp4", ".ts",

            ".jpeg", ".jpg", ".png", ".bmp",
            "google-analytics.com", "googlesyndication.com", "googleapis",
            "stats.g.doubleclick", "chartbeat.com", "omtrdc.net",
            "app-measurement.com", "firebase", "newrelic",
            "bitmovin.com/impression", "bitmovin.com/analytics",
            "api.segment.io", "youbora", "hotjar",
            "mixpanel.com", "nr-data.net", "clevertap", "auryc",
            ".aac", ".vtt",
            ".googlevideo", "webp", "appsflyer",
            "facebook", "dynatrace", "mparticle", "npaw", "doubleclick",
            ".pdf", "bookkeeper", "kochava", "mp3", "marketingcloudapis",
            "demdex", "scorecardresearch", "lura.live", "perimeterx.net",
            "permutive.app", "segment.com", "vaicore.site", "boomtrain",
            "ketchcdn", "qualtrics", ".svg", "amplitude",
            "datadoghq", "branch.io", "hotjar", "splunkcloud"
        )

        init {
            allowedUrls.add("*")
        }

        @JvmStatic
        fun resetAllowedUrls(blockedURLList: List<String>) {
            // Clearing drops the initial "*", so afterwards only URLs containing one of these
            // entries pass isAllowedUrl, unless blockedURLList itself holds "*".
            synchronized(lock) {
                allowedUrls.clear()
                allowedUrls.addAll(defaultBlockedUrls)
                allowedUrls.addAll(blockedURLList)
            }
        }

        @JvmStatic
        fun loadConfig(attr: String) {
            synchronized(lock) {
                try {
                    // An empty string leaves the previous config and flags untouched; malformed
                    // JSON throws before the assignment, so it leaves them untouched too.
                    if (attr.isNotEmpty()) {
                        capturedData = JSONArray(attr)
                        setCaptureRequestBody(PayloadSelector.contains("rqb", getLocalCapturedData()))
                        setCaptureResponseBody(PayloadSelector.contains("rsb", getLocalCapturedData()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun resetConfig() {
            synchronized(lock) {
                setCaptureRequestBody(false)
                setCaptureResponseBody(false)
                allowedUrls.clear()
                allowedUrls.add("*")
                // Empties the existing array in place instead of replacing it, so an array taken
                // earlier from getLocalCapturedData is emptied as well.
                while (getLocalCapturedData().length() > 0) {
                    getLocalCapturedData().remove(0)
                }
            }
        }

        @JvmStatic
        fun clearTraceparentUrls() {
            synchronized(lock) {
                traceparentUrls.clear()
            }
        }

        @JvmStatic
        fun setTraceparentUrls(urls: List<String>) {
            synchronized(lock) {
                traceparentUrls.clear()
                traceparentUrls.addAll(urls)
            }
        }

        @JvmStatic
        fun isTraceparentAllowed(url: String): Boolean {
            synchronized(lock) {
                DebugLog.log("NetworkRequestConfig", "isAllowedToAddTraceparentHeader: $url" + "::::: traceparentTargetUrls=$traceparentUrls")
                // Both sides are lowercased, so the entry "Api" matches "/v1/API/items"; blank
                // entries never match, and an empty list rejects every URL.
                val canAdd = traceparentUrls.contains("*") ||
                        traceparentUrls.any { entry ->
                            entry.trim().isNotEmpty() && url.lowercase(Locale.getDefault()).contains(entry.lowercase(Locale.getDefault()))
                        }
                return canAdd
            }
        }

        fun isAllowedUrl(url: String): Boolean {
            synchronized(lock) {
                // An empty allow list rejects every URL, and blank entries are skipped in the
                // substring check.
                val result = allowedUrls.contains("*") || allowedUrls.contains(url) ||
                        allowedUrls.any { entry ->
                            entry.trim().isNotEmpty() && url.lowercase(Locale.getDefault()).contains(entry.lowercase(Locale.getDefault()))
                        }
                return result
            }
        }

        fun isCaptureRequestBody(): Boolean {
            return captureRequestBody
        }

        fun setCaptureRequestBody(captureRequestBody: Boolean) {
            NetworkRequestConfig.captureRequestBody = captureRequestBody
        }


        /**
         * Returning the monitor lets callers synchronize on the same lock that the methods here
         * use.
         */
        fun getLock(): Any {
            return lock
        }

        fun setCaptureResponseBody(captureResponseBody: Boolean) {
            NetworkRequestConfig.captureResponseBody = captureResponseBody
        }

        fun isCaptureResponseBody(): Boolean {
            return captureResponseBody
        }

        /**
         * Returns the live array rather than a copy; the lock covers only the read of the
         * reference.
         */
        fun getLocalCapturedData(): JSONArray {
            return synchronized(lock) {
                capturedData
            }
        }

    }
}
