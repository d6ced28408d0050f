/*
 * Hosts the notification overlay under a context themed with AttrIdsGroup.notificationTheme, and
 * setContent passes each NotificationDisplay on to the inner notificationView.
 */
package app.ui3

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.broadcast.NotificationDisplay
import app.extensions2.layoutInflater
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import ui.binding.NotificationOverlayBinding

class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context.withTheme(AttrIdsGroup.notificationTheme), attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the overlay is added as this view's child.
     */
    private val binding = NotificationOverlayBinding.inflate(layoutInflater, this, true)

    fun setContent(model: NotificationDisplay) {
        binding.notificationView.setNotification(model)
    }

}
