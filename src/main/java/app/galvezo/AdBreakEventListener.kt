package app.galvezo

import app.ads.AdEvent
import java.util.concurrent.TimeUnit

class AdBreakEventListener(
    private val isStuck: () -> Unit,
    private val shouldPlayAd: (Long) -> Boolean,
) : AdEvent.Listener {

    private var adPending = false

    override fun onEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.Type.CONTENT_RESUME_REQUESTED -> {
                if (!adPending) {
                    adPending = false
                    isStuck()
                }
            }

            // Either event may announce an upcoming ad break with its start time.
            AdEvent.Type.AD_BREAK_READY, AdEvent.Type.LOADED -> {
                // adBreakTime is seconds, possibly fractional, and truncated: "12.7" becomes 12 s,
                // 12000 ms. A missing or unparsable value leaves time null.
                val time = event.data?.get("adBreakTime")?.toDoubleOrNull()?.toLong()?.let {
                    TimeUnit.SECONDS.toMillis(it)
                }
                // A break that shouldPlayAd declines marks an ad as pending.
                if (time != null && !shouldPlayAd(time)) {
                    adPending = true
                }
            }

            else -> adPending = true
        }
    }
}
