package tracking

import android.view.View
import instrumentation.ClickTracker

/** Reports a click on this view to the click tracker. */
fun View.onClick() = ClickTracker.track(this)
