/*
 * Tracks the activity in front by registering itself for the application's lifecycle callbacks
 * when it is built. A resume stores the activity, and a pause clears it only if it is that same
 * instance.
 */
package app.reminder

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Knows the program's activity in front: [activity] is the last resumed one, null when none is. */
class ActivityProvider(application: Application) : Application.ActivityLifecycleCallbacks {

    var activity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check means that if another activity has already resumed, this late pause
        // keeps the newer activity instead of clearing it.
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
