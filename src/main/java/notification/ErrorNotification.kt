package notification

import android.content.res.Resources
import app.broadcast.NotificationDisplay
import nl.norvovo.mobile.presentation.R

/** The notification's colour scheme, under the name the mobile profile screens import it by. */
typealias ButtonVariant = app.broadcast.Sentiment

/**
 * An error shown by the mobile profile screens in their NotificationView: a title and description,
 * and a retry action that calls [listener]. [display] makes the NotificationDisplay the view shows.
 */
class ErrorNotification(
    val title: String,
    val description: String,
    val buttonVariant: ButtonVariant,
    val dismissalMode: Dismissal,
    val listener: () -> Unit,
    val buttonLabel: String? = null,
) {
    /** The tablet manage screen's form: a title, the retry button's label and how long it shows. */
    constructor(title: String, buttonLabel: String, buttonVariant: ButtonVariant, display: Display, listener: () -> Unit) :
        this(title, "", buttonVariant, display.dismissal, listener, buttonLabel)

    /** How long the notification shows, under the tablet manage screen's name. */
    enum class Display(val dismissal: Dismissal) {
        ALWAYS(Dismissal.ALWAYS),
        SHORT(Dismissal.SHORT),
        LONG(Dismissal.LONG),
    }

    /** The about screen's form: a message, how long it shows, and the retry action. */
    constructor(title: String, message: String, buttonVariant: ButtonVariant, showMode: Visibility, onClick: () -> Unit) :
        this(title, message, buttonVariant, showMode.dismissal, onClick)

    /** How long the notification shows, under the about screen's name. */
    enum class Visibility(val dismissal: Dismissal) {
        ALWAYS(Dismissal.ALWAYS),
        SHORT(Dismissal.SHORT),
        LONG(Dismissal.LONG),
    }

    /** The profile tab's form: title and description, how long it shows, and the retry action. */
    constructor(title: String, description: String, variant: ButtonVariant, duration: Duration, onRetry: () -> Unit) :
        this(title, description, variant, duration.dismissal, onRetry)

    /** How long the notification shows, under the profile tab's name. */
    enum class Duration(val dismissal: Dismissal) {
        ALWAYS(Dismissal.ALWAYS),
        SHORT(Dismissal.SHORT),
        LONG(Dismissal.LONG),
    }

    /** How long the notification stays. */
    enum class Dismissal(val displayTime: NotificationDisplay.DisplayTime) {
        ALWAYS(NotificationDisplay.DisplayTime.ALWAYS),
        SHORT(NotificationDisplay.DisplayTime.SHORT),
        LONG(NotificationDisplay.DisplayTime.LONG),
    }

    fun display(resources: Resources): NotificationDisplay = NotificationDisplay(
        messageText = listOf(title, description).filter { it.isNotBlank() }.joinToString("\n"),
        actionText = buttonLabel ?: resources.getString(R.string.retry),
        notificationType = buttonVariant,
        displayTime = dismissalMode.displayTime,
        actionFunction = listener,
    )
}
