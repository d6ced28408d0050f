/*
 * Shows the OneTrust consent banner and preference centre, starting the headless SDK only on first
 * use. Both public methods reuse the cached sdk field or call initSdk. initSdk suspends until the
 * SDK start callback resumes it, and it caches the instance only on success. After showing the
 * banner, showBanner suspends a second time on the shared listener, so its caller resumes only
 * once the listener reports that all SDK views were dismissed.
 */
package consent.onetrust

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.config2.PlainFlagLookup
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class BannerManager(
    private val context: Context,
    private val getOneTrustData: OneTrustConfig,
    private val getOneTrustConsentFeatureFlag: PlainFlagLookup,
) {
    /**
     * Null until a start succeeds, and set back to null on failure, so the next call to either
     * public method tries initialisation again.
     */
    private var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Registered on every newly created SDK instance inside initSdk, and awaited by showBanner.
     */
    private val listener = ConsentDismissListener()

    /**
     * Whether the SDK reports that the banner should be shown; null while the SDK is not initialised.
     */
    private val isBannerRequired: Boolean?
        get() = sdk?.shouldShowBanner()

    suspend fun showBanner(activity: FragmentActivity) {
        // Only showBanner checks this flag; showPreferenceCenter opens the UI without it.
        if (!getOneTrustConsentFeatureFlag.resolve().isActive) {
            return
        }

        val localSdk = sdk ?: initSdk()

        // isBannerRequired reads the field, not localSdk; onSuccess stores the field before
        // resuming, so both agree after a fresh start, and both are null after a failure.
        if (isBannerRequired == true && localSdk != null) {
            localSdk.showBannerUI(activity)
            listener.awaitDismissal()
        }
    }

    suspend fun showPreferenceCenter(activity: FragmentActivity) {
        val localSdk = sdk ?: initSdk()
        // If initialisation failed, nothing is shown and only the log records it.
        localSdk?.showPreferenceCenterUI(activity)
    }

    private suspend fun initSdk(): OTPublishersHeadlessSDK? {
        return suspendCancellableCoroutine { cont ->
            sdk?.let {
                cont.resume(it)
            } ?: run {
                val cdnConfig = getOneTrustData.cdnConfig

                OTPublishersHeadlessSDK(context).let { sdkInstance ->
                    sdkInstance.addEventListener(listener)

                    // The CDN domain and id come from OneTrustConfig, and the country argument is
                    // fixed.
                    sdkInstance.startSDK(
                        cdnConfig.domainUrl,
                        cdnConfig.domainId,
                        "NL", /* it's always NL */
                        null,
                        object : OTCallback {
                            override fun onSuccess(response: OTResponse) {
                                // Stored before resuming so that isBannerRequired sees the
                                // instance.
                                sdk = sdkInstance
                                cont.resume(sdkInstance)
                            }

                            override fun onFailure(response: OTResponse) {
                                sdk = null
                                Logger.log("OneTrust init failure: ${response.responseCode} - ${response.responseMessage}")
                                // Failure resumes with null instead of throwing, and callers treat
                                // null as nothing to show.
                                cont.resume(null)
                            }
                        },
                    )
                }
            }
        }
    }
}
