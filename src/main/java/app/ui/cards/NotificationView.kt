/*
 * Shows a notification card: the context is wrapped in the notification card theme, the layout is
 * inflated and attached at construction, and setContent forwards each display model to the inner
 * notification view.
 */
package app.ui.cards

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.broadcast.NotificationDisplay
import app.extensions2.inflaterFor
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import ui.binding.NotificationCardBinding

/**
 * Notification card view with content binding.
 */
class NotificationView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context.withTheme(AttrIdsGroup.notificationCardTheme), attrs, defStyleAttr) {

    /**
     * Inflated during construction, so setContent works on any created instance.
     */
    private val binding: NotificationCardBinding = NotificationCardBinding.inflate(
        inflaterFor(this),
        this,
        true
    )

    fun setContent(model: NotificationDisplay) {
        binding.notificationView.setNotification(model)
    }
}
