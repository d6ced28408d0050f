/*
 * Shows one notification at a time. setNotification cancels any pending auto-hide, shows or hides
 * the view, fills the message and action button, applies sentiment styling and may start a hide
 * timer. The message is also announced to accessibility services after a short delay. A
 * java.util.Timer fires on a background thread, so it posts the hide to the main looper. A click
 * on the action records the click, runs the notification's callback, hides the view and reports
 * true to actionButtonListener.
 */
package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import app.broadcast.NotificationDisplay
import app.broadcast.NotificationDisplay.DisplayTime
import app.broadcast.Sentiment
import app.extensions2.isAccessibilityServiceEnabled
import app.extensions2.layoutInflater
import app.extensions2.resolveAttributeData
import app.extensions2.withTheme
import app.network2.ViewClickInstrumentation
import app.res.AttrIdsGroup
import app.resources2.Attrs
import app.resources2.Drawables
import ui.binding.ButtonMessageBinding
import java.util.Timer
import java.util.TimerTask

class TvNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0
) :
    ConstraintLayout(context.withTheme(AttrIdsGroup.notificationTheme), attrs, defStyle) {
    /**
     * this.context is the View's own context, which is the themed one given to the superclass, so
     * the inflated children get the notification theme.
     */
    private val binding = ButtonMessageBinding.inflate(this.context.layoutInflater(), this)

    /**
     * The latest auto-hide task and its timer are kept so the next setNotification call can cancel
     * them; both stay null until a timed notification is shown.
     */
    private var hideTask: TimerTask? = null
    private var hideTimer: Timer? = null
    /**
     * Looked up from the constructor argument; the safe cast gives null instead of throwing, and
     * announcements are then dropped.
     */
    private val accessibilityManager: AccessibilityManager? =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    var actionButtonListener: ((Boolean) -> Unit)? = null

    private fun announceToAccessibility(messageText: String) {
        // The accessibility check runs when the 250 ms delay ends, not when the message is set.
        postDelayed({
            if (context.isAccessibilityServiceEnabled()) {
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                event.className = this@TvNotificationView::class.java.name
                event.text.add(messageText)
                accessibilityManager?.sendAccessibilityEvent(event)
            }
        }, 250)
    }

    private class HideViewRunnable(val view: View) : Runnable {
        override fun run() {
            view.visibility = View.GONE
        }
    }

    init {
        // The themed view context is used here, not the constructor argument
        background = ResourcesCompat.getDrawable(resources, Drawables.notificationBackground, this.context.theme)
        binding.messageText.setTextColor(this.context.resolveAttributeData(Attrs.notificationTextColor))
        visibility = GONE
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun onActionClick(
        onClick: (() -> Unit),
        v: View
    ) {
        // The caller's callback runs before the view hides, and actionButtonListener is told last,
        // always with true.
        ViewClickInstrumentation.trackClick(v)
        onClick.invoke()
        visibility = GONE
        actionButtonListener?.invoke(true)
    }

    /**
     * Replaces any earlier listener on the action button and requests input focus for it.
     */
    fun setActionButtonClickListener(onClick: () -> Unit) {
        binding.notificationAction.run {
            setOnClickListener { onActionClick(onClick, it) }
            requestFocus()
        }
    }

    /**
     * Null only hides the view. For a notification, only the action text is always reapplied; a
     * null message, type, action or display time keeps the earlier value, styling or listener.
     */
    fun setNotification(notification: NotificationDisplay?) {
        hideTask?.cancel()
        hideTimer?.cancel()

        visibility = if (notification != null) VISIBLE else GONE

        notification?.messageText?.let { message ->
            setMessageText(message)
            announceToAccessibility(message)
        }
        setActionText(notification?.actionText)
        notification?.actionFunction?.let { setActionButtonClickListener(it) }
        notification?.notificationType?.let { setType(it) }
        notification?.displayTime?.let { setDisplayTime(it) }
    }

    private fun setMessageText(text: String) {
        binding.messageText.text = text
    }

    private fun setActionText(text: String?) {
        binding.notificationAction.apply {
            // Null or empty text removes the button from layout.
            isGone = text.isNullOrEmpty()
            this.text = text
        }
    }

    private fun setType(type: Sentiment) {
        // The sentiment's colorRes is loaded as a drawable, and its labelRes is resolved against
        // the theme to get the text colour.
        background = ResourcesCompat.getDrawable(resources, type.colorRes, context.theme)
        binding.messageText.setTextColor(context.resolveAttributeData(type.labelRes))
    }

    /**
     * ALWAYS schedules nothing, so the view stays until hide or the next setNotification; with
     * durationMillis 5000 it hides 5 s later, and run cancels its own timer so that timer's thread
     * ends after this one task.
     */
    private fun setDisplayTime(displayTime: DisplayTime) {
        if (displayTime != DisplayTime.ALWAYS) {
            val timer = Timer("ui-hide-timer", false)
            val task = object : TimerTask() {
                override fun run() {
                    Handler(Looper.getMainLooper()).post(HideViewRunnable(this@TvNotificationView))
                    timer.cancel()
                }
            }
            timer.schedule(task, displayTime.durationMillis)
            hideTask = task
            hideTimer = timer
        }
    }

    companion object
}
