/** Stand-in for the app tracker SDK's core: its logger and the user-session fields a tracker reports. */
package core

import android.util.Log

/** The tracker's logger (the SDK's class carries this name in the tree). */
object ImaAdsContainer {
    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}

interface UserSession {
    val userId: String?
    val networkUserId: String?
    val domainUserId: String?
    val userAgent: String?
    val ipAddress: String?
    val timezone: String?
    val language: String?
    val sessionStart: util.SessionMarker?
    val sessionEnd: util.SessionMarker?
    val sampleRate: Int?
}
