/*
 * Backs an upsell screen for one missing subscription feature. setSubscriptionFeature sets up the
 * screen: it reports the screen to analytics, publishes a colored title, starts loading the
 * feature's EPG channels and sets whether the device is not a Fire TV. requestFeatureMail records
 * an accept event and asks for the feature mail. Success looks up the customer's email for a long
 * positive snackbar, and failure posts a short negative one. Results go into private
 * MutableLiveData fields, and their mirrored counterparts are the public properties.
 */
package fenravo

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.Destination
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.customer.GetCurrentCustomer
import app.epg2.EpgChannelsFetcher
import app.content.MissingSubscriptionFeature
import kotlinx.coroutines.launch
import app.extensions2.mirror
import logging.Logger
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import device.OperatingSystem
import playnext.di.ProviderWrapper
import app.res.StringIds
import app.resources2.Strings
import result.Result
import result.onFailure
import result.onSuccess
import app.subscription.AuthenticatedSubscriptions
import app.sync.SyncListener
import presentation.upsell.UpsellFeatureTitleColoredMapper

class UpsellExtraViewModel(
  private val resources: Resources,
  private val getCustomerEmail: GetCurrentCustomer,
  private val requestFeatureMail: AuthenticatedSubscriptions,
  private val analyticsRepository: SyncListener,
  private val upsellFeatureTitleColoredMapper: UpsellFeatureTitleColoredMapper,
  private val getEpgChannelsBySubscriptionFeature: EpgChannelsFetcher,
  private val getOsType: ProviderWrapper
) : ViewModel() {

  /**
   * Holds the last feature passed to setSubscriptionFeature and is reset to null in onCleared.
   */
  private var subscriptionFeature: MissingSubscriptionFeature? = null

  private val upsellTitle = MutableLiveData<String>()
  val upsellTitleLiveData = upsellTitle.mirror()

  private val channels = MutableLiveData<List<app.epg.model2.EpgChannel>>()
  val channelsLiveData = channels.mirror()

  private val notFireTv = MutableLiveData<Boolean>()
  val notFireTvLiveData = notFireTv.mirror()

  private val snackbarMessage = MutableLiveData<NotificationDisplay>()
  val snackbarMessageLiveData = snackbarMessage.mirror()


  fun setSubscriptionFeature(subscriptionFeature: MissingSubscriptionFeature) {
    this.subscriptionFeature = subscriptionFeature
    // Reports the UpsellInfoExtra destination on every call, so setting the feature twice reports
    // it twice.
    analyticsRepository.onFinished(Destination.UpsellInfoExtra)
    updateUpsellTitle(subscriptionFeature)
    // Channel loading runs in a coroutine, so channelsLiveData updates after this method returns.
    // A failure is only logged and leaves any earlier list in place.
    loadChannels(subscriptionFeature)
    updateFireTvVisibility()
  }

  override fun onCleared() {
    subscriptionFeature = null
    super.onCleared()
  }

  fun requestFeatureMail(subscriptionFeature: MissingSubscriptionFeature) {
    analyticsRepository.onStarted(
      AnalyticsEvent.UpsellCtaUpgradeAccepted(AnalyticsEventParams.ErrorParam(
        subscriptionFeature.featureId)))

    // The request runs in viewModelScope and is cancelled if the ViewModel is cleared before it
    // completes.
    viewModelScope.launch {
      requestFeatureMail.fetchSubscriptions(subscriptionFeature)
        .onSuccess(::onRequestFeatureMailSuccess)
        .onFailure(::onRequestFeatureMailFailure)
    }
  }

  private fun loadChannels(subscriptionFeature: MissingSubscriptionFeature) {
    viewModelScope.launch {
      getEpgChannelsBySubscriptionFeature.loadChannels(subscriptionFeature)
        .onSuccess(::onGetChannelsSuccess)
        .onFailure(::onGetChannelsFailure)
    }
  }

  private fun onRequestFeatureMailSuccess(unit: Unit) {
    viewModelScope.launch {
      // A failed customer lookup is logged and replaced by an empty email, so the success message
      // is still shown.
      val email: String = when (val result = getCustomerEmail.getCurrentCustomer()) {
        is Result.Failure -> {
          Logger.instance.error(result.exception, "Failed to get customer email")
          ""
        }
        is Result.Success -> result.value
      }

      val featureString = resources.getString(StringIds.featureMailLabel)
      // The feature label and the email are the two format arguments of the sent message.
      var message = resources.getString(Strings.featureMailSentMessage, featureString, email)
      snackbarMessage.value =
        NotificationDisplay(message,
          null,
          Sentiment.POSITIVE,
          NotificationDisplay.DisplayTime.LONG)

    }
  }

  private fun onRequestFeatureMailFailure(failure: Throwable) {
    Logger.instance.error(failure, "onRequestFeatureMailFailure")
    // A failure posts a short negative snackbar with a fixed message, and no customer lookup is
    // made.
    snackbarMessage.value =
      NotificationDisplay(resources.getString(StringIds.featureMailFailed),
        null,
        Sentiment.NEGATIVE,
        NotificationDisplay.DisplayTime.SHORT)
  }

  private fun updateFireTvVisibility() {
    // True for every OS value except FIRE_TV.
    notFireTv.value = getOsType.providerResult != OperatingSystem.FIRE_TV
  }

  private fun updateUpsellTitle(subscriptionFeature: MissingSubscriptionFeature) {
    val title = upsellFeatureTitleColoredMapper.mapColoredTitle(subscriptionFeature)
    upsellTitle.value = title
  }

  private fun onGetChannelsFailure(throwable: Throwable) {
    Logger.instance.error(throwable, "onGetChannelsFailure")
  }

  private fun onGetChannelsSuccess(it: List<app.epg.model2.EpgChannel>) {
    channels.value = it
  }
}
