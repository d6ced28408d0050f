package nl.norvovo.mobile.presentation.components.dynamiclink.model

import android.content.Intent

/** A share link made for a list, ready to share through [ShareIntent.intent]. */
sealed class DynamicLinkDisplay {
    class ShareIntent(val intent: Intent) : DynamicLinkDisplay()
}
