package com.onetrust.otpublishers.headless.Public

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

/**
 * Stand-in for the consent SDK: starts at once without a CDN, asks for the banner until it has
 * been shown once on this device, and closes its (absent) views on the next turn of the main
 * loop (after the caller has shown them, as a user's close would come), telling the listeners.
 */
class OTPublishersHeadlessSDK(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("ot_stand_in", Context.MODE_PRIVATE)
    private val listeners = mutableListOf<OTEventListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addEventListener(listener: OTEventListener) {
        listeners += listener
    }

    fun startSDK(domainUrl: String, domainId: String, language: String, params: Any?, callback: OTCallback) {
        if (domainUrl.isEmpty() || domainId.isEmpty()) {
            callback.onFailure(OTResponse(400, "missing domain"))
        } else {
            callback.onSuccess(OTResponse(200, "started $domainId"))
        }
    }

    fun shouldShowBanner(): Boolean = !preferences.getBoolean(KEY_BANNER_SHOWN, false)

    fun showBannerUI(activity: FragmentActivity) {
        preferences.edit().putBoolean(KEY_BANNER_SHOWN, true).apply()
        mainHandler.post { listeners.forEach { it.allSDKViewsDismissed("banner") } }
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        mainHandler.post { listeners.forEach { it.allSDKViewsDismissed("preference_center") } }
    }

    private companion object {
        const val KEY_BANNER_SHOWN = "banner_shown"
    }
}
