package upsell

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.ApiAppInfo
import app.content.MissingSubscriptionFeature
import guide.DayItem
import kotlinx.coroutines.launch
import presentation.upsell.UpsellFeatureTitleMapper
import product.ProductId
import remote.EpgApi
import timber.log.Timber

/**
 * The upsell page of one product: its title, the logos of the guide's channels that the product
 * adds, and the service's page where the upgrade is bought.
 */
class UpsellDetailViewModel(
    private val epgApi: EpgApi,
    private val apiAppInfo: ApiAppInfo,
    private val titleMapper: UpsellFeatureTitleMapper,
    private val upgradeUrl: String,
) : ViewModel() {

    private val title = MutableLiveData<String?>()
    private val channelLogos = MutableLiveData<List<DayItem>?>()
    private val browserUrl = MutableLiveData<String?>()

    fun title(): LiveData<String?> = title

    fun channelLogos(): LiveData<List<DayItem>?> = channelLogos

    fun browserUrl(): LiveData<String?> = browserUrl

    fun loadProduct(productId: ProductId) {
        val feature = MissingSubscriptionFeature.fromId(productId.value)
        title.value = titleMapper.mapTitle(feature)
        viewModelScope.launch {
            // The guide lists the channels that the missing feature would add.
            val channels = runCatching {
                epgApi.requestChannels(
                    "epg", apiAppInfo.appId, apiAppInfo.platform, apiAppInfo.osVersion,
                    apiAppInfo.model, apiAppInfo.locale, apiAppInfo.manufacturer,
                    feature.featureId, false,
                ).body()?.channels.orEmpty()
            }.onFailure { Timber.e(it, "Failed to load the upsell channels") }.getOrDefault(emptyList())
            channelLogos.value = channels.mapNotNull { tile ->
                tile?.content?.let { DayItem(it.id.orEmpty(), it.title.orEmpty(), DayItem.Logo(it.logo?.normalUrl, it.logo?.flatUrl)) }
            }
        }
    }

    /** Opens the service's upgrade page in the browser. */
    fun upgrade() {
        browserUrl.value = upgradeUrl
    }
}
