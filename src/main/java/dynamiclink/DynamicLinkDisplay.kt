package dynamiclink

import android.content.Intent

/** A share link being made, or made and ready to share through [intent]. */
sealed class DynamicLinkDisplay {
    object Loading : DynamicLinkDisplay()

    class Ready(val intent: Intent) : DynamicLinkDisplay()
}
