/*
 * Turns a product id into the texts of the premium upsell page. loadProduct maps the id to a
 * missing subscription feature and asks four mappers for the header, title, description and button
 * text. The result is published as a StateFlow that the screen collects. Nothing loads
 * asynchronously, so the state is set when loadProduct returns.
 */
package upsellpremium

import androidx.lifecycle.ViewModel
import app.content.MissingSubscriptionFeature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import presentation.upsell.UpsellButtonTextMapper
import presentation.upsell.UpsellDescriptionMapper
import presentation.upsell.UpsellFeatureTitleMapper
import presentation.upsell.UpsellHeaderMapper
import product.ProductId

/**
 * The premium upsell page: the texts of the product the user lacks and the service's page where
 * it is bought.
 */
class UpsellPremiumViewModel(
    private val headerMapper: UpsellHeaderMapper,
    private val titleMapper: UpsellFeatureTitleMapper,
    private val descriptionMapper: UpsellDescriptionMapper,
    private val buttonTextMapper: UpsellButtonTextMapper,
    private val upgradeUrl: String,
) : ViewModel() {

    /**
     * Everything the screen shows; a null buttonText makes the screen use its own default label.
     */
    data class UiState(
        val header: String,
        val title: String,
        val description: String,
        val buttonText: String?,
        val upgradeUrl: String,
    )

    private val uiState = MutableStateFlow<UiState?>(null)

    /** Null until a product is loaded. */
    val uiStateFlow: StateFlow<UiState?> = uiState.asStateFlow()

    fun loadProduct(productId: ProductId) {
        val feature = MissingSubscriptionFeature.fromId(productId.value)
        /**
         * Each call replaces the whole state; the upgrade URL is the same injected value for every
         * product.
         */
        uiState.value = UiState(
            header = headerMapper.mapHeader(feature),
            title = titleMapper.mapTitle(feature),
            description = descriptionMapper.mapDescription(feature),
            buttonText = buttonTextMapper.mapButtonText(feature),
            upgradeUrl = upgradeUrl,
        )
    }
}
