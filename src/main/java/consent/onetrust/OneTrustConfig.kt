/*
 * Chooses the OneTrust CDN settings for the running platform: every read of cdnConfig asks the
 * provider wrapper for the operating system and maps it to a OneTrustData with the shared CDN host
 * and a per-platform domain id.
 */
package consent.onetrust

import consent.OneTrustData
import device.OperatingSystem
import playnext.di.ProviderWrapper

class OneTrustConfig(
    private val getOsType: ProviderWrapper,
) {
    /**
     * Recomputed on every access; nothing is cached.
     */
    val cdnConfig: OneTrustData
        get() {
            // This when is used as an expression, so it must be exhaustive, and a new
            // OperatingSystem constant will not compile until it gets a branch.
            return when (getOsType.providerResult) {
                OperatingSystem.ANDROID ->
                    OneTrustData(
                        domainUrl = "cookie-cdn.cookiepro.com",
                        domainId = "ONETRUST_DOMAIN_ID_ANDROID",
                    )
                OperatingSystem.ANDROID_TV ->
                    OneTrustData(
                        domainUrl = "cookie-cdn.cookiepro.com",
                        domainId = "ONETRUST_DOMAIN_ID_ANDROID_TV",
                    )
                OperatingSystem.FIRE_TV ->
                    OneTrustData(
                        domainUrl = "cookie-cdn.cookiepro.com",
                        domainId = "ONETRUST_DOMAIN_ID_FIRE_TV",
                    )
            }
        }
    companion object
}
