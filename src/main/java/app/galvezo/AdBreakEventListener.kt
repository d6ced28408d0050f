/*
 * Tracks ad events in one pending flag and calls isStuck when content resume is requested while
 * that flag is set. Resuming clears the flag, so each pending state reports at most once.
 */
package app.galvezo

import com.google.ads.interactivemedia.v3.api.AdEvent
import java.util.concurrent.TimeUnit

class AdBreakEventListener(
    private val isStuck: () -> Unit,
    private val shouldPlayAd: (Long) -> Boolean,
) : AdEvent.AdEventListener {

    private var adPending = false

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                if (adPending) {
                    adPending = false
                    isStuck()
                }
            }

            // Either event may announce an upcoming ad break with its start time.
            AdEvent.AdEventType.AD_BREAK_READY, AdEvent.AdEventType.LOADED -> {
                // adBreakTime is read as seconds and the fraction is dropped, so "12.7" becomes 12
                // and then 12000 ms. A missing or unparsable value gives null.
                val time = event.adData?.get("adBreakTime")?.toDoubleOrNull()?.toLong()?.let {
                    TimeUnit.SECONDS.toMillis(it)
                }
                // A null time leaves the flag as it was.
                if (time != null && !shouldPlayAd(time)) {
                    adPending = true
                }
            }

            else -> adPending = true
        }
    }
}
