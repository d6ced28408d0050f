/*
 * Vertical form of the notification view, with the same flow: setNotification cancels a pending
 * auto-hide, sets visibility, text, action, styling and an optional hide timer, and announces the
 * message to accessibility services. It differs in that the whole view, not only its action
 * button, triggers the action on click. It also takes its drawable state from its parent. The hide
 * timer runs off the main thread and posts back to the main looper before touching the view.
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
import app.extensions2.resolveAttribute
import app.extensions2.withTheme
import app.network2.ViewClickInstrumentation
import app.res.AttrIdsGroup
import app.resources2.Attrs
import app.resources2.Drawables
import ui.binding.ButtonTextBinding
import java.util.Timer
import java.util.TimerTask

class TvVerticalNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0
) :
    ConstraintLayout(context.withTheme(AttrIdsGroup.notificationTheme), attrs, defStyle) {
    /**
     * Inflated against this view, whose context is the notification-themed one passed to the
     * superclass.
     */
    private val binding = ButtonTextBinding.inflate(layoutInflater, this)

    /**
     * The pending hide task, cancelled whenever a new notification arrives so an old timeout
     * cannot hide a newer one.
     */
    private var hideTask: TimerTask? = null

    private var hideTimer: Timer? = null

    /**
     * Uses the constructor's context; null if the service is missing or of another type, in which
     * case announcements are skipped.
     */
    private val accessibilityManager: AccessibilityManager? =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    var actionButtonListener: ((Boolean) -> Unit)? = null

    private fun announceToAccessibility(messageText: String) {
        // Posting delays the announcement by 250 ms; the check for an enabled accessibility
        // service runs at that time.
        postDelayed({
            if (context.isAccessibilityServiceEnabled()) {
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                event.className = this@TvVerticalNotificationView::class.java.name
                event.text.add(messageText)
                accessibilityManager?.sendAccessibilityEvent(event)
            }
        }, 250)
    }

    /**
     * Runs on the main thread, posted there from the timer thread.
     */
    private class HideViewRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.GONE
        }
    }

    init {
        // The themed view context is used here, not the constructor argument
        background = ResourcesCompat.getDrawable(resources, Drawables.notificationBackground, this.context.theme)
        binding.label.setTextColor(this.context.resolveAttribute(Attrs.notificationTextColor))
        visibility = GONE
        // The view shows pressed or focused state when its parent is in that state, not from its
        // own input.
        isDuplicateParentStateEnabled = true
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun onActionClick(
        onClick: (() -> Unit),
        v: View
    ) {
        ViewClickInstrumentation.trackClick(v)
        onClick.invoke()
        // Hides after the callback has run, then tells actionButtonListener, always with true.
        hide()
        actionButtonListener?.invoke(true)
    }

    /**
     * One listener object is shared by the button and the whole view, so a click on either runs
     * the same action; the button also requests focus.
     */
    fun setActionButtonClickListener(onClick: () -> Unit) {
        val listener = OnClickListener {
            onActionClick(onClick, it)
        }

        binding.notificationAction.run {
            setOnClickListener(listener)
            requestFocus()
        }
        setOnClickListener(listener)
    }

    /**
     * A null argument just hides the view. Null fields of a notification leave the earlier
     * message, sentiment styling, click listeners or no timer in place; only the action text is
     * always set.
     */
    fun setNotification(notification: NotificationDisplay?) {
        hideTask?.cancel()
        hideTimer?.cancel()

        visibility = if (notification != null) VISIBLE else GONE

        notification?.messageText?.let {
            setMessageText(it)
            announceToAccessibility(it)
        }
        setActionText(notification?.actionText)
        notification?.actionFunction?.let { setActionButtonClickListener(it) }
        notification?.notificationType?.let { setType(it) }
        notification?.displayTime?.let { setDisplayTime(it) }
    }

    private fun setMessageText(text: String) {
        binding.label.text = text
    }

    private fun setActionText(text: String?) {
        binding.notificationAction.run {
            // Null or empty text sets the button GONE, so it takes no space.
            isGone = text.isNullOrEmpty()
            this.text = text
        }
    }

    private fun setType(type: Sentiment) {
        // colorRes is used as a drawable id and labelRes as a theme attribute for the label
        // colour.
        background = ResourcesCompat.getDrawable(resources, type.colorRes, context.theme)
        binding.label.setTextColor(context.resolveAttribute(type.labelRes))
    }

    /**
     * ALWAYS starts no timer. Any other value, e.g. durationMillis 3000, hides the view 3 s later;
     * the timer is non-daemon and cancels itself after its single task.
     */
    private fun setDisplayTime(displayTime: DisplayTime) {
        if (displayTime != DisplayTime.ALWAYS) {
            val timer = Timer("ui-hide-timer", false)
            val task = object : TimerTask() {
                override fun run() {
                    Handler(Looper.getMainLooper()).post(HideViewRunnable(this@TvVerticalNotificationView))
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
