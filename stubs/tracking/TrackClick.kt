package tracking

import android.view.View
import instrumentation.ClickTracker

/** Stand-in for the monitoring SDK's click hook as an extension: hands the view to the click tracker stand-in. */
fun View.trackClick() = ClickTracker.track(this)
