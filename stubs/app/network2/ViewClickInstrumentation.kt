package app.network2

import android.view.View
import instrumentation.ClickTracker

/** Stand-in for the monitoring SDK's click hooks; forwards to the click tracker stand-in. */
object ViewClickInstrumentation {
    @JvmStatic
    fun trackClick(view: View?) = ClickTracker.track(view)

    @JvmStatic
    fun onViewClicked(view: View?) = ClickTracker.track(view)

    @JvmStatic
    fun onClick(view: View?) = ClickTracker.track(view)
}
