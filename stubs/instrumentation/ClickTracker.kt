package instrumentation

import android.view.View
import timber.log.Timber

/** Stand-in for the monitoring SDK's click instrumentation: each tracked click is written to the log. */
object ClickTracker {
    @JvmStatic
    fun track(view: View?) = Timber.tag("Clicks").d("click %s", view?.id)

    @JvmStatic
    fun trackClick(view: View?) = track(view)

    @JvmStatic
    fun tac(view: View?) = track(view)
}

/** The same click tracking as a View extension, as some screens call it. */
fun View.track() = ClickTracker.track(this)
