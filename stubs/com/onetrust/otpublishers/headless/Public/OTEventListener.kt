/*
 * Declares seventeen abstract callbacks, so every listener subclass must override each;
 * OTPublishersHeadlessSDK here calls only allSDKViewsDismissed.
 */
package com.onetrust.otpublishers.headless.Public

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

/** Stand-in for the consent SDK's UI event listener: the events the app's listener overrides. */
abstract class OTEventListener {
    abstract fun allSDKViewsDismissed(dismissedSdkLayout: String?)
    abstract fun onShowBanner(otUIType: OTUIDisplayReason?)
    abstract fun onHideBanner()
    abstract fun onBannerClickedAcceptAll()
    abstract fun onBannerClickedRejectAll()
    abstract fun onVendorListVendorConsentChanged(customVendorId: String?, consent: Int)
    abstract fun onVendorListVendorLegitimateInterestChanged(customVendorId: String?, legitimateInterest: Int)
    abstract fun onVendorConfirmChoices()
    abstract fun onShowPreferenceCenter(otUIType: OTUIDisplayReason?)
    abstract fun onHidePreferenceCenter()
    abstract fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, active: Int)
    abstract fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String?, active: Int)
    abstract fun onPreferenceCenterConfirmChoices()
    abstract fun onPreferenceCenterAcceptAll()
    abstract fun onPreferenceCenterRejectAll()
    abstract fun onHideVendorList()
    abstract fun onShowVendorList()
}
