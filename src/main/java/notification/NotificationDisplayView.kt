/*
 * Shows a short-lived notification banner in Compose. NotificationDisplayView slides the content
 * in from the right while a notification is present and calls onClear after its display time.
 * NotificationDisplayViewContent draws a padded, rounded box whose border and text colour follow
 * the notification's sentiment. The caller holds the notification state, and this view only
 * reports expiry through onClear.
 */
package notification

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.ui.theme.AppTheme
import kotlinx.coroutines.delay

@Composable
fun NotificationDisplayView(
    modifier: Modifier = Modifier,
    onClear: () -> Unit,
    notificationDisplay: NotificationDisplay?
) {
    // Clears the notification once its display time has passed.
    LaunchedEffect(notificationDisplay != null) {
        // The effect is keyed on presence, not value, so swapping one notification for another
        // keeps the running timer. Becoming null, or starting null on first composition, calls
        // onClear at once.
        if (notificationDisplay != null) {
            delay(notificationDisplay.displayTime.durationMillis)
        }
        onClear()
    }
    // initialOffsetX = { it } starts the content one full width to the right, and
    // ExitTransition.None removes it instantly.
    AnimatedVisibility(
        visible = notificationDisplay != null,
        modifier = modifier,
        enter = slideInHorizontally(
            initialOffsetX = { it }
        ),
        exit = ExitTransition.None
    ) {
        notificationDisplay?.let {
            NotificationDisplayViewContent(
                modifier = Modifier, notificationDisplay = it
            )
        }
    }
}

@Composable
fun NotificationDisplayViewContent(
    modifier: Modifier = Modifier,
    notificationDisplay: NotificationDisplay
) {
    val backgroundColor = AppTheme.colors.notification.background
    val borderColor = getBorderColor(notificationDisplay.notificationType)
    val textColor = getTextColorColor(notificationDisplay.notificationType)

    // Order matters: the 32dp padding lies outside the border, clip and border share the 6dp
    // shape, and boxModifier's 16dp padding sits inside the border.
    val backgroundModifier = modifier
        .padding(32.dp)
        .clip(RoundedCornerShape(6.dp))
        .border(BorderStroke(2.dp, borderColor), RoundedCornerShape(6.dp))
        .background(backgroundColor, RoundedCornerShape(6.dp))

    val boxModifier = backgroundModifier.padding(16.dp)

    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = notificationDisplay.messageText,
            modifier = Modifier,
            color = textColor,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}

@Composable
private fun getBorderColor(sentiment: Sentiment): Color {
    // POSITIVE and NEGATIVE get their own theme colours, and every other sentiment falls back to
    // neutral.
    return when (sentiment) {
        Sentiment.POSITIVE -> {
            AppTheme.colors.notification.positive
        }
        Sentiment.NEGATIVE -> {
            AppTheme.colors.notification.negative
        }
        else -> {
            AppTheme.colors.notification.neutral
        }
    }
}

@Composable
private fun getTextColorColor(notificationType: Sentiment): Color {
    // This mirrors getBorderColor, so text and border always share one colour.
    return when (notificationType) {
        Sentiment.POSITIVE -> {
            AppTheme.colors.notification.positive
        }
        Sentiment.NEGATIVE -> {
            AppTheme.colors.notification.negative
        }
        else -> {
            AppTheme.colors.notification.neutral
        }
    }
}
