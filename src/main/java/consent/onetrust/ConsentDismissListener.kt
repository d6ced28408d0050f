package consent.onetrust

import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Turns the SDK's allSDKViewsDismissed event into a suspend point; every other callback is a
 * no-op.
 */
class ConsentDismissListener : OTEventListener() {
    /**
     * Holds at most one waiter; each awaitDismissal call replaces whatever is stored here.
     */
    private var pendingContinuation: Continuation<Unit>? = null

    /**
     * Suspends until the next allSDKViewsDismissed. A dismissal that fired before this call is not
     * remembered, so the caller would wait for another one.
     */
    suspend fun awaitDismissal() =
        suspendCancellableCoroutine<Unit> { continuation ->
            pendingContinuation = continuation
        }

    /**
     * With no stored waiter this does nothing. Resuming a continuation that was already cancelled
     * is ignored by kotlinx.coroutines.
     */
    override fun allSDKViewsDismissed(dismissedSdkLayout: String?) {
        pendingContinuation?.resume(Unit)
        // Cleared so a later dismissal cannot resume the same continuation twice, which would
        // throw.
        pendingContinuation = null
    }

    override fun onShowBanner(otUIType: OTUIDisplayReason?) {
        /* ignore; we handle the showing of the banner separately */
    }

    override fun onHideBanner() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onBannerClickedAcceptAll() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onBannerClickedRejectAll() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onVendorListVendorConsentChanged(
        customVendorId: String?,
        consent: Int,
    ) { /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onVendorListVendorLegitimateInterestChanged(
        customVendorId: String?,
        legitimateInterest: Int,
    ) { /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onVendorConfirmChoices() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onShowPreferenceCenter(otUIType: OTUIDisplayReason?) {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onHidePreferenceCenter() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onPreferenceCenterPurposeConsentChanged(
        purposeId: String?,
        active: Int,
    ) { /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(
        purposeId: String?,
        active: Int,
    ) { /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onPreferenceCenterConfirmChoices() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onPreferenceCenterAcceptAll() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onPreferenceCenterRejectAll() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onHideVendorList() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }

    override fun onShowVendorList() {
        /* ignore; we are only interested in the allSDKViewsDismissed() event */
    }
}
