/*
 * Runs the account startup flow for a screen: one call loads the app configuration and publishes
 * it through loggedIn, and a separate call restores a session and then runs the user-change step.
 * Each outcome ends as a Boolean in refreshing, a logout, or a negative dialog whose retry action
 * restarts the session flow. Both flows run as coroutines in viewModelScope, so each awaits its
 * steps in order and writes its LiveData from there.
 */
package app.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.TvModeTracker
import app.auth4.AuthSessionRestorer
import app.auth4.LogOutUseCase
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.config.AppConfig
import app.config2.AppConfigUseCase
import app.config2.CurrentTimeFetcher
import app.di.repository.GetLastActiveTime
import app.extensions2.mirror
import logging.Logger
import app.recommendation.RecommendationSync
import app.res.StringIds2
import result.Result
import app.startup.MigratingStartupUseCase
import kotlinx.coroutines.launch
import nl.norvovo.shared.domain.infi.auth.exceptions.NoRefreshTokenException
import nl.norvovo.shared.domain.infi.auth.exceptions.UnrecoverableAuthException
import nl.norvovo.shared.domain.infi.auth.exceptions.UnrecoverableProfileException

class AccountViewModel(
    private val context: Context,
    private val getAppConfig: AppConfigUseCase,
    private val removeLegacyRecommendationRow: RecommendationSync,
    private val logInViaRefresh: AuthSessionRestorer,
    private val logOut: LogOutUseCase,
    private val getCurrentTime: CurrentTimeFetcher,
    private val setUserProperties: TvModeTracker,
    private val getLastActive: GetLastActiveTime,
    private val onUserChanged: MigratingStartupUseCase,
) : ViewModel() {

    /**
     * Set only in loadAppConfig, and only after both the time fetch and the config fetch in that
     * coroutine have returned.
     */
    private val _loggedIn = MutableLiveData<AppConfig>()
    val loggedIn: LiveData<AppConfig> = _loggedIn.mirror()

    /**
     * Becomes true only when session restore fails with NoRefreshTokenException. It becomes false
     * after an unrecoverable profile error or a successful user change, and stays unchanged on the
     * logout and dialog paths.
     */
    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing.mirror()

    /**
     * Each new value is one negative notification built by showDialog.
     */
    private val _dialog = MutableLiveData<NotificationDisplay>()
    val dialog: LiveData<NotificationDisplay> = _dialog.mirror()

    fun loadAppConfig() {
        viewModelScope.launch {
            // Runs before the config fetch, within the same coroutine.
            getCurrentTime.fetch()
            val node = getAppConfig.fetch(false)
            _loggedIn.value = node
        }
    }

    fun onAppConfigFinished() {
        viewModelScope.launch {
            removeLegacyRecommendationRow.refresh()
            // The recommendation refresh always runs before the restore. useProfileId depends on
            // isRecentlyActive. Failures are split by exception type, and any type not listed gets
            // the persistent retry dialog, whose action re-runs this whole method.
            when (val result = logInViaRefresh.restoreSession(autoSelectProfile = true, useProfileId = isRecentlyActive())) {
                is Result.Failure -> when (val error = result.exception) {
                    is NoRefreshTokenException -> {
                        setUserProperties.reportTvModeState(state = false)
                        _refreshing.value = true
                    }
                    is UnrecoverableAuthException -> logOut.logOut(error)
                    is UnrecoverableProfileException -> run {
                        // Unlike the no-refresh-token branch, this passes the customer from the
                        // failed profile's auth user along with the state.
                        setUserProperties.reportTvModeState(state = false, customer = error.authUser.customer)
                        _refreshing.value = false
                    }
                    else -> showGenericError(error) { onAppConfigFinished() }
                }
                is Result.Success -> when (val determination = onUserChanged.execute(result.value)) {
                    is Result.Failure -> {
                        Logger.error(determination.exception, "on user change failed")
                        // Retrying restarts onAppConfigFinished from the top, so the
                        // recommendation refresh and session restore run again before this step.
                        showGenericError(
                            error = determination.exception,
                            callback = ::onAppConfigFinished,
                        )
                    }
                    is Result.Success -> {
                        determination.value
                        // Reached only when both restoreSession and onUserChanged.execute succeed.
                        _refreshing.value = false
                    }
                }
            }
        }
    }

    // Active within the last hour
    private fun isRecentlyActive(): Boolean {
        val time = System.currentTimeMillis()
        // Integer division truncates, for example 3,599,999 ms elapsed gives 3599 s, which is
        // true, and 3,600,000 ms gives 3600 s, which is false.
        return (time - getLastActive.getLastActive()) / 1000 < 3600
    }

    /**
     * With the defaults, this shows the generic error text for a short time with no action button.
     */
    private fun showDialog(
        message: String = context.getString(StringIds2.error_generic),
        display: NotificationDisplay.DisplayTime = NotificationDisplay.DisplayTime.SHORT,
        action: String? = null,
        function: (() -> Unit)? = null,
    ) {
        _dialog.value = NotificationDisplay(
            messageText = message,
            actionText = action,
            notificationType = Sentiment.NEGATIVE,
            displayTime = display,
            actionFunction = function,
        )
    }

    /**
     * Shows the default generic message until dismissed, because of ALWAYS, with a retry label
     * that invokes callback.
     */
    private fun showGenericError(
        error: Throwable,
        callback: () -> Unit,
    ) {
        showDialog(
            display = NotificationDisplay.DisplayTime.ALWAYS,
            action = context.getString(StringIds2.action_retry),
            function = callback,
        )
    }

    companion object
}
