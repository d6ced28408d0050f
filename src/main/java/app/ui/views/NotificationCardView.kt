/*
 * Card that inflates its notification layout into itself when constructed and hands each
 * NotificationDisplay to the inner notification view; setContent can be called again to show
 * another notification.
 */
package app.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.layoutInflater
import app.broadcast.NotificationDisplay
import ui.binding.NotificationViewBinding

class NotificationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflates with attachToParent true, so the views exist before any setContent call.
     */
    private val binding: NotificationViewBinding =
        NotificationViewBinding.inflate(layoutInflater, this, true)

    fun setContent(model: NotificationDisplay) {
        binding.notificationView.setNotification(model)
    }
}
