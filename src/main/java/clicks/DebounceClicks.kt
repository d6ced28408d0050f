package clicks

import android.view.View
import instrumentation.ClickTracker

/** Records the click and takes further clicks on this view off for a moment, so a double tap acts once. */
fun View.debounceClicks() {
    ClickTracker.track(this)
    isEnabled = false
    postDelayed({ isEnabled = true }, 500L)
}
