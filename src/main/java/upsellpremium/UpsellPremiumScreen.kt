/*
 * Renders the premium upsell page from the view model's state in a padded column. The close button
 * shows at all times, while the texts and the upgrade button appear only once a product has been
 * loaded. Both clicks leave the screen through the callbacks, so navigation and opening the
 * browser stay with the caller.
 */
package upsellpremium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.norvovo.mobile.presentation.R

/**
 * The premium upsell page: header, title and description of the product, a button that opens the
 * service's upgrade page and one that closes the page.
 */
@Composable
fun UpsellPremiumScreen(
    viewModel: UpsellPremiumViewModel,
    onClose: () -> Unit,
    openBrowser: (String) -> Unit,
) {
    // Starts as null and recomposes each time loadProduct replaces the state.
    val state by viewModel.uiStateFlow.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onClose) { Text(stringResource(R.string.upsell_close)) }
        // While the state is null, only the close button is on screen.
        state?.let { ui ->
            Text(ui.header, fontSize = 14.sp)
            Spacer(Modifier.height(8.dp))
            Text(ui.title, fontSize = 22.sp)
            Spacer(Modifier.height(8.dp))
            Text(ui.description)
            Spacer(Modifier.height(24.dp))
            Button(onClick = { openBrowser(ui.upgradeUrl) }, modifier = Modifier.fillMaxWidth()) {
                // A null button text from the mapper falls back to the generic upgrade label.
                Text(ui.buttonText ?: stringResource(R.string.upsell_upgrade))
            }
        }
    }
}
