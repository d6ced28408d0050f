/*
 * Hosts a notification overlay inside a card-themed ConstraintLayout. setContent hands each
 * NotificationDisplay to the overlay's inner notification view, which does all the rendering.
 */
package app.ui.cards2

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.broadcast.NotificationDisplay
import app.extensions2.layoutInflaterOf
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import ui.binding.NotificationOverlayBinding

class NotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context.withTheme(AttrIdsGroup.cardTheme), attrs, defStyleAttr) {

    private val binding: NotificationOverlayBinding

    init {
        // Passing true attaches the inflated layout to this view as its child.
        binding = NotificationOverlayBinding.inflate(layoutInflaterOf(), this, true)
    }

    fun setContent(model: NotificationDisplay) {
        binding.notificationView.setNotification(model)
    }
}
