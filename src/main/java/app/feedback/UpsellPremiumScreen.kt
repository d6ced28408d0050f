/*
 * Renders a TV upsell screen from a view model. Its two flows are collected here: one gives the
 * screen state and one gives transient events. The content appears only once the state flow holds
 * a non-null value. It splits into a left half with text and the upsell button and a right half
 * with a QR image and a scan hint. A notification view is overlaid along the bottom edge. A single
 * FocusRequester is created at the top, passed down to UpsellButton, and used by the effect to
 * move focus once content exists.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.premium.upsell.UpsellPremiumUiState
import app.res.DrawableIds
import notification.NotificationDisplayView
import notification.UpsellButton
import theme.AppTheme

@Composable
fun UpsellPremiumScreen(
    viewModel: FeatureRequestViewModel,
) {
    // collectAsState() takes the flow's own current value, so while it is null only the
    // notification view is shown.
    val uiStateFlow by viewModel.mailStateFlow.collectAsState()
    // Null is supplied as the starting value here, so the notification view receives null until
    // eventFlow first emits.
    val uiLoadStateFlow by viewModel.eventFlow.collectAsState(null)

    // remember keeps one FocusRequester across recompositions, so the effect below and the button
    // passed it share the same instance.
    val focusRequester = remember { FocusRequester() }

    Box {
        uiStateFlow?.let {
            UpsellPremiumScreenContent(it, focusRequester)
        }

        // Declared after the content inside the Box, so it draws on top of the content; its
        // dismiss lambda forwards to viewModel.clearEvent().
        NotificationDisplayView(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            { viewModel.clearEvent() },
            uiLoadStateFlow,
        )
    }

    // Keyed on whether a UI state exists, so this runs once the content and its button are
    // composed, not on each recomposition.
    LaunchedEffect(uiStateFlow != null) {
        // The effect also starts on first composition with the key false, and this check keeps it
        // from requesting focus before the button exists.
        if (uiStateFlow != null) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Each child gets weight(1f) in the Row, so the text column and the QR column each take half the
 * width.
 */
@Composable
fun UpsellPremiumScreenContent(
    uiState: UpsellPremiumUiState,
    focusRequester: FocusRequester,
) {
    Row(
        Modifier.fillMaxSize(),
    ) {
        UpsellPremiumContent(
            Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            uiState = uiState,
            focusRequester = focusRequester,
        )

        UpsellPremiumQrContent(
            Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            scanQrCodeText = uiState.scanQrCodeText,
        )
    }
}

/**
 * Title and description sit in an inner Column; a fixed 46dp gap follows, then the button, which
 * receives the shared focusRequester and the state's click handler.
 */
@Composable
private fun UpsellPremiumContent(
    modifier: Modifier = Modifier,
    uiState: UpsellPremiumUiState,
    focusRequester: FocusRequester,
) {
    Box(modifier) {
        Column(
            Modifier
                .align(Alignment.Center)
                .padding(90.dp),
        ) {
            Column {
                Text(
                    uiState.title,
                    Modifier.padding(top = AppTheme.spacing.small),
                    AppTheme.colors.text.primary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title,
                )

                Text(
                    uiState.description,
                    Modifier.padding(top = AppTheme.spacing.small),
                    AppTheme.colors.text.primary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )
            }

            Spacer(Modifier.height(46.dp))

            UpsellButton(
                Modifier.padding(bottom = AppTheme.spacing.extraLarge),
                uiState.upsellButtonText,
                focusRequester,
                uiState.onUpsellClick,
            )
        }
    }
}

/**
 * Only the hint text comes from state; the QR picture is a fixed drawable, and the column is held
 * to 252dp wide.
 */
@Composable
private fun UpsellPremiumQrContent(
    modifier: Modifier = Modifier,
    scanQrCodeText: String,
) {
    Box(modifier) {
        Column(
            Modifier
                .width(252.dp)
                .align(Alignment.Center),
        ) {
            // A null contentDescription leaves both images unlabelled for accessibility services.
            Image(
                painter = painterResource(DrawableIds.qrCode),
                contentDescription = null,
            )

            Row(
                Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
            ) {
                Image(
                    painter = painterResource(DrawableIds.scanIcon),
                    contentDescription = null,
                    modifier = Modifier.height(40.dp),
                )

                Text(
                    text = scanQrCodeText,
                    color = AppTheme.colors.text.primary,
                    style = AppTheme.typography.body,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(start = AppTheme.spacing.large),
                )
            }
        }
    }
}
