/*
 * Runs an upsell dialog for a missing subscription feature and the mail request that follows it.
 * onSubscriptionFeature logs a destination and publishes dialog state on mailStateFlow. The
 * dialog's confirm callback logs an event and calls fetchSubscriptions, and the result becomes a
 * positive or negative NotificationDisplay on eventFlow. clearEvent emits null on that same flow.
 * All emissions run in viewModelScope, so they stop when the ViewModel is cleared.
 */
package app.feedback

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.Destination
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.MissingSubscriptionFeature
import app.customer.GetCurrentCustomer
import logging.Logger
import app.premium.upsell.UpsellPremiumUiState
import app.res.StringIds2
import app.resources2.Strings
import result.Result
import result.onFailure
import result.onSuccess
import app.subscription.AuthenticatedSubscriptions
import app.sync.SyncListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FeatureRequestViewModel(
    private val resources: Resources,
    private val getCustomerEmail: GetCurrentCustomer,
    private val analyticsRepository: SyncListener,
    private val requestFeatureMail: AuthenticatedSubscriptions,
) : ViewModel() {

    /**
     * Stays null until the first onSubscriptionFeature call, and the code here never sets it back
     * to null.
     */
    private val mailState = MutableStateFlow<UpsellPremiumUiState?>(null)
    val mailStateFlow: StateFlow<UpsellPremiumUiState?> = mailState.asStateFlow()

    /**
     * There is no replay and no buffer, so an emit with no active collector is dropped, and a
     * notification sent while the UI is not collecting is lost.
     */
    private val events = MutableSharedFlow<NotificationDisplay?>()
    val eventFlow: SharedFlow<NotificationDisplay?> = events.asSharedFlow()

    /**
     * Emitting null lets collectors treat the last notification as consumed. Only collectors that
     * are active at that moment see it.
     */
    fun clearEvent() {
        viewModelScope.launch { events.emit(null) }
    }

    fun onSubscriptionFeature(subscriptionFeature: MissingSubscriptionFeature) {
        analyticsRepository.onFinished(Destination.UpsellInfoPremium)
        showSubscriptionDialog(subscriptionFeature)
    }

    private fun showSubscriptionDialog(subscriptionFeature: MissingSubscriptionFeature) {
        viewModelScope.launch {
            // The click lambda captures subscriptionFeature, so the request goes out for the same
            // feature the dialog was built for.
            mailState.emit(
                UpsellPremiumUiState(
                    title = resources.getString(StringIds2.upsellDialogTitle),
                    description = resources.getString(StringIds2.upsellDialogMessage),
                    upsellButtonText = resources.getString(StringIds2.upsellDialogConfirm),
                    onUpsellClick = { sendFeatureMailRequest(subscriptionFeature) },
                    scanQrCodeText = resources.getString(StringIds2.upsellScanQrCode),
                )
            )
        }
    }

    private fun sendFeatureMailRequest(
        subscriptionFeature: MissingSubscriptionFeature,
    ) {
        // This event is logged before the coroutine starts, so it is recorded even when the
        // request later fails.
        analyticsRepository.onStarted(
            AnalyticsEvent.UpsellCtaUpgradeAccepted(
                AnalyticsEventParams.ErrorParam(subscriptionFeature.featureId),
            )
        )
        viewModelScope.launch {
            // Exactly one of the two handlers runs, depending on whether the Result succeeded or
            // failed.
            requestFeatureMail.fetchSubscriptions(subscriptionFeature)
                .onSuccess(this@FeatureRequestViewModel::onRequestFeatureMailSuccess)
                .onFailure(this@FeatureRequestViewModel::onRequestFeatureMailFailure)
        }
    }

    /**
     * The Unit parameter exists only so the method reference fits onSuccess.
     */
    private fun onRequestFeatureMailSuccess(unit: Unit) {
        viewModelScope.launch {
            // Falls back to an empty address when the customer email cannot be loaded
            val email = when (val result = getCustomerEmail.getCurrentCustomer()) {
                is Result.Failure -> {
                    Logger.error(result.error, "Failed to get customer email")
                    ""
                }
                is Result.Success -> result.value
            }
            // The format string gets two arguments, the mail title and the email. If the customer
            // lookup failed, the email is empty.
            val message = resources.getString(
                Strings.featureMailSentMessage,
                resources.getString(StringIds2.featureMailTitle),
                email
            )
            val notification = NotificationDisplay(
                messageText = message,
                null,
                notificationType = Sentiment.POSITIVE,
                displayTime = NotificationDisplay.DisplayTime.LONG
            )
            events.emit(notification)
        }
    }

    private fun onRequestFeatureMailFailure(throwable: Throwable) {
        // Logging happens synchronously, before the coroutine builds the short negative
        // notification.
        Logger.error(throwable, "onRequestFeatureMailFailure")
        viewModelScope.launch {
            val message = resources.getString(StringIds2.featureMailFailed)
            val notification = NotificationDisplay(
                messageText = message,
                null,
                notificationType = Sentiment.NEGATIVE,
                displayTime = NotificationDisplay.DisplayTime.SHORT
            )
            events.emit(notification)
        }
    }
}
