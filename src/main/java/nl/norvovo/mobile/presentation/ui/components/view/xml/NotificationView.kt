/*
 * A themed banner that stays GONE until setNotification gets a NotificationDisplay. It then shows
 * the message, an optional action button and the sentiment colours. For any display time other
 * than ALWAYS it also schedules a timer that hides it again. Each call first cancels the previous
 * hide task, and null hides the banner. The message is announced to accessibility services 250 ms
 * later. Clicking the action runs its function, hides the banner and passes true to
 * actionButtonListener.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import app.extensions2.layoutInflater
import app.extensions2.isAccessibilityServiceEnabled
import app.extensions2.withTheme
import app.extensions2.resolveAttributeData
import app.broadcast.Sentiment
import app.broadcast.NotificationDisplay
import uiresources.AttrRes
import instrumentation.ClickTracker
import bindings.NotificationBinding
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import java.util.Timer
import java.util.TimerTask
import uiresources.PinDrawableRes

class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withTheme(AttrRes.notificationTheme), attrs, defStyleAttr,
) {

    private val binding = NotificationBinding.inflate(
        this.context.layoutInflater(), this,
    )
    /**
     * Holds only the latest task; its cancel() also cancels the Timer that runs it.
     */
    private var hideTask: TimerTask? = null
    var actionButtonListener: ((Boolean) -> Unit)? = null
    private val accessibilityManager: AccessibilityManager? =
        getContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    init {
        background = ResourcesCompat.getDrawable(resources, PinDrawableRes.notificationBackground, null)
        // In the layout editor the banner stays visible for preview.
        if (!isInEditMode) {
            visibility = View.GONE
        }
    }

    private fun announce(message: String) {
        // Posted 250 ms later on the view's queue; whether an accessibility service is enabled is
        // checked only when it runs.
        postDelayed({
            if (context.isAccessibilityServiceEnabled()) {
                AccessibilityEvent
                    .obtain()
                    .apply {
                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                        className = this@NotificationView.javaClass.name
                        text.add(message)
                    }
                    .also {
                        accessibilityManager?.sendAccessibilityEvent(it)
                    }
            }
        }, 250)
    }

    private fun setActionText(text: String?) {
        // Null or empty text hides the action button; the text is assigned either way.
        binding.notificationAction.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.notificationAction.text = text
    }

    private fun setDisplayTime(mode: NotificationDisplay.DisplayTime) {
        if (mode != NotificationDisplay.DisplayTime.ALWAYS) {
            // Each scheduled hide gets its own non-daemon Timer. The task cancels that timer after
            // it runs and when it is cancelled, so the timer's thread ends either way.
            val timer = Timer("ui-hide-timer", false)
            val task = object : TimerTask() {
                override fun run() {
                    // run() executes on the timer's thread, so the visibility change is posted to
                    // the main looper.
                    Handler(Looper.getMainLooper()).post { visibility = View.GONE }
                    timer.cancel()
                }

                override fun cancel(): Boolean = super.cancel().also { timer.cancel() }
            }
            // Example: a durationMillis of 3000 hides the banner about three seconds after this
            // call.
            timer.schedule(task, mode.durationMillis)
            hideTask = task
        }
    }

    private fun setMessageText(text: String) {
        binding.message.text = text
    }

    private fun setType(variant: Sentiment) {
        // The variant's colorRes is loaded with the current theme; labelRes is an attribute
        // resolved against the context for the text colour.
        background = ResourcesCompat.getDrawable(resources, variant.colorRes, context.theme)

        binding.message.setTextColor(
            context.resolveAttributeData(variant.labelRes),
        )
    }

    fun setActionButtonClickListener(fn: () -> Unit) {
        // Each call replaces the button's previous click listener.
        binding.notificationAction.setOnClickListener {
            ClickTracker.track(it)
            fn()
            visibility = View.GONE
            actionButtonListener?.invoke(true)
        }
    }

    /** Shows a title-and-description error (the profile screens' form) as its notification. */
    fun setNotification(notification: notification.ErrorNotification) = setNotification(notification.display(resources))

    fun setNotification(notification: NotificationDisplay?) {
        // Cancelling first stops an older timer from hiding this newer notification.
        hideTask?.cancel()

        visibility = if (notification != null) View.VISIBLE else View.GONE

        notification?.messageText?.let {
            setMessageText(it)
            announce(it)
        }
        setActionText(notification?.actionText)
        notification?.actionFunction?.let { setActionButtonClickListener(it) }
        notification?.notificationType?.let { setType(it) }
        // Without a displayTime no timer is scheduled, and the banner stays until the next call or
        // an action click.
        notification?.displayTime?.let { setDisplayTime(it) }
    }

    companion object
}
