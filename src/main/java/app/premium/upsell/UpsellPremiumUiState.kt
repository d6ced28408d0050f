/*
 * Holds the texts and the click action that the premium upsell view shows.
 */
package app.premium.upsell

data class UpsellPremiumUiState(
    val title: String,
    val description: String,
    val upsellButtonText: String,
    val onUpsellClick: () -> Unit,
    val scanQrCodeText: String
)
