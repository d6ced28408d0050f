/*
 * Shows a themed banner for a NotificationData, and it starts hidden outside the layout editor.
 * setNotification is the entry point. It cancels any pending auto-hide, shows or hides the view,
 * then fills the message, action button, colours and display time from whichever fields are set,
 * and announces the message to screen readers. A timed display schedules a one-shot background
 * Timer whose task posts a HideRunnable to the main looper, so the visibility change runs on the
 * UI thread. hideTask and hideTimer keep the latest schedule so that a newer notification can
 * cancel it.
 */
package nl.norvovo.mobile.presentation.ui.components.notification

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import databinding.NotificationBinding
import extensions.colorFromAttr
import extensions.isAccessibilityEnabled
import app.extensions2.layoutInflater
import extensions.themedContext
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule
import notifications.NotificationData
import notifications.NotificationData.DisplayTime
import notifications.NotificationType
import app.resources2.Attrs
import app.resources2.Drawables

class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context.themedContext(Attrs.notificationStyle),
    attrs,
    defStyleAttr
) {

    private class HideRunnable(
        private val view: NotificationView
    ) : Runnable {
        override fun run() {
            view.visibility = View.GONE
        }
    }

    private val binding: NotificationBinding = NotificationBinding.inflate(layoutInflater, this)

    private val accessibilityManager: AccessibilityManager? =
        getContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    private var hideTask: TimerTask? = null

    private var hideTimer: Timer? = null

    /**
     * It is invoked with true after the action button is tapped and the view has hidden itself,
     * and no code here passes false.
     */
    var actionButtonListener: ((Boolean) -> Unit)? = null

    init {
        background = ResourcesCompat.getDrawable(
            resources,
            Drawables.notificationBackground,
            null
        )
        if (!isInEditMode) {
            visibility = View.GONE
        }
    }

    private fun setActionText(text: String?) {
        binding.notificationAction.visibility = when {
            text.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        binding.notificationAction.text = text
    }

    /**
     * The caller's action runs first, then the banner hides and the tap is reported. Each call
     * replaces the previous click listener on the same button.
     */
    fun setActionButtonClickListener(listener: () -> Unit) {
        binding.notificationAction.setOnClickListener {
            listener()

            visibility = View.GONE
            actionButtonListener?.invoke(true)
        }
    }

    private fun setDisplayTime(displayTime: DisplayTime) {
        if (displayTime != DisplayTime.ALWAYS) {
            // Hide the view on the main thread once the display time has passed
            val timer = Timer("ui-hide-timer", false)
            hideTimer = timer
            hideTask = timer.schedule(displayTime.durationMillis) {
                Handler(Looper.getMainLooper()).post(
                    HideRunnable(this@NotificationView)
                )
                // Cancelling the timer after its single run lets the non-daemon timer thread end.
                // setNotification also cancels it if a new notification arrives first.
                timer.cancel()
            }
        }
    }

    private fun setMessageText(text: String?) {
        binding.notificationMessage.text = text
    }

    private fun setType(type: NotificationType) {
        background = ResourcesCompat.getDrawable(
            resources,
            type.backgroundRes,
            context.theme
        )
        binding.notificationMessage.setTextColor(
            context.colorFromAttr(
                type.textColorAttr
            )
        )
    }

    // Lets an active screen reader read out the message
    private fun announceMessage(message: String) {
        // The block runs ANNOUNCE_MESSAGE_DELAY (250) ms later on the UI thread. Nothing is sent
        // unless accessibility is enabled and the AccessibilityManager lookup succeeded.
        postDelayed({
            if (context.isAccessibilityEnabled()) {
                val event = AccessibilityEvent.obtain().apply {
                    eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    className = this@NotificationView.javaClass.name
                    text.add(message)
                }
                accessibilityManager?.sendAccessibilityEvent(event)
            }
        }, ANNOUNCE_MESSAGE_DELAY)
    }

    fun setNotification(notification: NotificationData?) {
        // Cancelling first stops an older timer from hiding a newer notification early.
        hideTask?.cancel()
        hideTimer?.cancel()

        visibility = when (notification) {
            null -> View.GONE
            else -> View.VISIBLE
        }

        // Null fields leave the previous message, listener, colours and timing in place.
        // actionText is the exception, because it is always applied, so a null value hides the
        // action button.
        notification?.message?.also { message ->
            setMessageText(message)
            announceMessage(message)
        }
        setActionText(notification?.actionText)
        notification?.action?.let { setActionButtonClickListener(it) }
        notification?.type?.let { setType(it) }
        notification?.displayTime?.let { setDisplayTime(it) }
    }

    companion object {
        private const val ANNOUNCE_MESSAGE_DELAY = 250L
    }
}
