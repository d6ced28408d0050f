/*
 * Pairs a DRM license URL with the request headers that go with it. Two instances are equal when
 * the URLs match and the header maps have the same entries.
 */
package app.playback

class Drm(
    private val licenseUrl: String,
    private val headers: Map<String, String>,
) {
    fun getHeaders(): Map<String, String> = headers

    fun getLicenseUrl(): String = licenseUrl

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Drm) return false

        if (licenseUrl != other.licenseUrl) return false
        if (headers != other.headers) return false

        return true
    }

    override fun hashCode(): Int = licenseUrl.hashCode() * 31 + headers.hashCode()

    override fun toString(): String = "Drm(licenseUrl=$licenseUrl, headers=$headers)"
}
