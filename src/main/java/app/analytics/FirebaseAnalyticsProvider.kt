/*
 * Fetches the FirebaseAnalytics singleton through the held context on each call and caches nothing
 * itself.
 */
package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsProvider(private val context: Context) {
    fun getAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
