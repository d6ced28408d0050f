/*
 * Returns the shared FirebaseCrashlytics singleton on every call and keeps no state.
 */
package app.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsProvider {
    fun getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
