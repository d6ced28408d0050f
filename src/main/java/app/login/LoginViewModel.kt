/*
 * Drives a login screen with two routes: linking the device by code, or signing in with email and
 * password. startLinkFlow requests a device grant, publishes its user code and verification URI
 * through uiEvents, then polls the device-grant authenticator; pending answers re-poll on a Timer
 * after the session interval, an expired code requests a new grant, and other failures post an
 * Error state. Password login reports progress through loading and errorMessage and sets loggedIn.
 * Both routes hand the new user to onUserChanged before reporting success. An idle job, started
 * through resetIdleTimer, emits linkSession after thirty minutes unless stopped or restarted.
 */
package app.login

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics4.AnalyticsEventTracker
import app.auth4.DeviceGrantAuthenticator
import app.auth4.DeviceGrantRequester
import app.auth4.PasswordGrantAuthenticator
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.devicelogin.DeviceLoginState
import app.errors2.TileMapper
import app.extensions2.mirror
import app.platform.PlatformChecker
import app.res.StringIds
import app.screen.AnalyticsLinkType
import app.startup.MigratingStartupUseCase
import auth.AuthErrorMessageMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import nl.norvovo.shared.domain.infi.auth.exceptions.AuthorizationPendingException
import nl.norvovo.shared.domain.infi.auth.exceptions.ExpiredDeviceCodeException
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidSubscriptionException
import nl.norvovo.shared.domain.infi.auth.exceptions.RateLimitExceededException
import auth2.AuthDeviceGrantSession
import auth2.AuthProfile
import auth2.AuthCustomerGrant
import auth2.Credentials
import playnext.di.ProviderWrapper
import result.Result
import result.onFailure
import result.onSuccess
import state.MutableStateFlowHolder
import validation.EmailValidator
import java.util.Timer
import java.util.TimerTask

internal class LoginViewModel(
    private val resources: Resources,
    private val getOsType: ProviderWrapper,
    private val isFireTvMapper: PlatformChecker,
    private val startDeviceGrant: DeviceGrantRequester,
    private val logInViaDeviceGrant: DeviceGrantAuthenticator,
    private val logInViaPasswordGrant: PasswordGrantAuthenticator,
    private val emailValidator: EmailValidator,
    private val logInFailureMessageMapper: AuthErrorMessageMapper,
    private val onUserChanged: MigratingStartupUseCase,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val analyticsMapper: TileMapper,
) : ViewModel() {
    /**
     * Set only by checkFireTv, which runs as part of startLinkFlow.
     */
    private val _isFireTv = MutableLiveData<Boolean>()
    val isFireTv: LiveData<Boolean> = _isFireTv
    private val _loggedIn = MutableLiveData<Boolean>()
    val loggedIn: LiveData<Boolean> = _loggedIn.mirror()
    private val _uiEvents = MutableLiveData<DeviceLoginState>()
    val uiEvents: LiveData<DeviceLoginState> = _uiEvents
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _errorMessage = MutableLiveData<NotificationDisplay>()
    val errorMessage: LiveData<NotificationDisplay> = _errorMessage
    /**
     * Receives a value only when the idle job completes its full delay.
     */
    private val linkSessionHolder = MutableStateFlowHolder<Unit>()
    val linkSession: LiveData<Unit> = linkSessionHolder.mirror()
    /**
     * Kept so the next schedulePoll can cancel a poll still waiting; each task runs on its own
     * one-shot Timer.
     */
    private var pollTimerTask: TimerTask? = null
    /**
     * Same role as pollTimerTask, but for the delayed retry of starting a device grant.
     */
    private var startLinkTimerTask: TimerTask? = null
    private var idleTimerJob: Job? = null

    /**
     * Counts failed attempts to start a device grant; the shown code only increments it, so
     * retries are capped for the whole ViewModel, including after restartLinkSession.
     */
    private var retryCount = 0

    companion object

    private fun checkFireTv() {
        viewModelScope.launch {
            val isTv = isFireTvMapper.isFireTv(getOsType.providerResult)
            _isFireTv.value = isTv
        }
    }

    fun stopIdleTimer() = cancelIdleTimer()

    /**
     * Cancelling the old job first keeps at most one countdown alive, so each reset starts the
     * thirty minutes again.
     */
    private fun startIdleTimer() {
        idleTimerJob?.cancel()
        idleTimerJob = viewModelScope.launch {
            // 30 minutes
            delay(1800000L)
            linkSessionHolder.value = Unit
        }
    }

    private fun cancelIdleTimer() {
        idleTimerJob?.cancel()
        idleTimerJob = null
    }

    fun resetIdleTimer() = startIdleTimer()

    /**
     * Tracks the analytics error state first, then posts Error; isInvalidSubscription lets the
     * screen treat a subscription failure apart from the others.
     */
    private fun emitLinkError(error: Throwable, message: String) {
        logAnalyticsEvent.track(analyticsMapper.createErrorStateForException(error))
        _uiEvents.value = DeviceLoginState.Error(
            notification = NotificationDisplay(message, null, Sentiment.NEGATIVE),
            isInvalidSubscription = error is InvalidSubscriptionException
        )
    }

    /**
     * Success publishes the code and starts polling; failure goes through the retry limit in
     * onLinkSessionError.
     */
    private fun startDeviceGrant() {
        viewModelScope.launch {
            startDeviceGrant.requestDeviceGrant()
                .onSuccess(::onLinkSessionStartSuccess)
                .onFailure(::onLinkSessionError)
        }
    }

    private fun onLinkSessionError(error: Throwable) {
        // Post-increment compares the old value: failures with old values 0 to 10 (the first
        // eleven) schedule a retry after 5 s, and the twelfth failure (old value 11) shows the
        // error instead.
        if (retryCount++ > 10) {
            emitLinkError(error, resources.getString(StringIds.auth_error_message_link_session))
        } else {
            scheduleStartLinkTimeout()
        }
    }

    private fun onLinkSessionStartSuccess(session: AuthDeviceGrantSession) {
        // The first poll is sent at once, not after the session interval; later polls wait for it
        // via schedulePoll.
        pollDeviceGrant(session)
        _uiEvents.value = DeviceLoginState.Start(session.userCode, session.verificationUri)
    }

    private fun onLinkSessionSuccess(user: AuthCustomerGrant) {
        viewModelScope.launch {
            // The user is stored through onUserChanged before the login is tracked, so a failure
            // here still ends in an Error state and no success event.
            when (val result = onUserChanged.execute(user)) {
                is Result.Failure -> {
                    Logger.log(result.error, "on user change failed")
                    emitLinkError(result.error, resources.getString(StringIds.auth_error_message))
                }

                is Result.Success -> {
                    logAnalyticsEvent.track(
                        AnalyticsEvent.SuccessfulLogin(loginMethod = AnalyticsLinkType.LINK)
                    )
                    if (user is AuthProfile) {
                        _uiEvents.value = DeviceLoginState.IdleState
                    } else {
                        _uiEvents.value = DeviceLoginState.IdleState
                    }
                }
            }
        }
    }

    /**
     * Only AuthorizationPendingException keeps polling the same session; an expired code requests
     * a fresh grant, which posts a new Start with a new code, and every other error ends the flow
     * with a message picked by its type.
     */
    private fun handlePollError(error: Throwable, session: AuthDeviceGrantSession) {
        when (error) {
            is AuthorizationPendingException -> schedulePoll(session)
            is ExpiredDeviceCodeException -> startDeviceGrant()
            is RateLimitExceededException -> {
                emitLinkError(error, resources.getString(StringIds.auth_error_message_rate_limit))
            }

            is InvalidSubscriptionException -> {
                emitLinkError(error, resources.getString(StringIds.auth_error_message_invalid_subscription))
            }

            else -> {
                emitLinkError(error, resources.getString(StringIds.auth_error_message))
            }
        }
    }

    /**
     * Each call sends one request; further polls happen only when handlePollError schedules them.
     */
    private fun pollDeviceGrant(session: AuthDeviceGrantSession) {
        viewModelScope.launch {
            logInViaDeviceGrant.authenticate(session)
                .onSuccess(::onLinkSessionSuccess)
                .onFailure { handlePollError(it, session) }
        }
    }

    private fun showErrorMessage(error: Throwable) {
        logAnalyticsEvent.track(analyticsMapper.createErrorStateForException(error))

        // Uses the mapper's message when it returns one and the generic auth message when it
        // returns null; this goes to errorMessage, which only the password route uses.
        _errorMessage.value = NotificationDisplay(
            logInFailureMessageMapper.getErrorMessage(error)
                ?: resources.getString(StringIds.auth_error_message),
            null,
            Sentiment.NEGATIVE
        )
    }

    private fun schedulePoll(session: AuthDeviceGrantSession) {
        pollTimerTask?.cancel()
        // Each poll gets a fresh non-daemon Timer; the delay comes from the session, so an
        // interval of 5 gives 5000 ms.
        Timer("poll-device-grant-timer", false).let { timer ->
            val delay = session.interval * 1000L
            val task = object : TimerTask() {
                override fun run() {
                    // Cancelling its own Timer from inside run ends that Timer's thread once this
                    // task finishes, so one-shot timers do not pile up threads.
                    timer.cancel()
                    // Called from the timer thread, but the work inside is launched on
                    // viewModelScope.
                    pollDeviceGrant(session)
                }
            }
            timer.schedule(task, delay)
            pollTimerTask = task
        }
    }

    /**
     * Retries start after a fixed 5000 ms, replacing any retry still pending.
     */
    private fun scheduleStartLinkTimeout() {
        startLinkTimerTask?.cancel()
        Timer("start-link-session-timer", false).let { timer ->
            val delay = 5000L
            val task = object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    startDeviceGrant()
                }
            }
            timer.schedule(task, delay)
            startLinkTimerTask = task
        }
    }

    /**
     * Entry point for the link screen: resolves the platform flag and starts the first device
     * grant.
     */
    fun startLinkFlow() {
        checkFireTv()
        restartLinkSession()
    }

    fun isEmailValid(email: CharSequence?): Boolean {
        return emailValidator.isValid(email)
    }

    /**
     * Requests a new grant without resetting retryCount or cancelling a pending poll timer.
     */
    fun restartLinkSession() {
        startDeviceGrant()
    }

    fun logIn(email: String, password: String) {
        viewModelScope.launch {
            // Set before the request and cleared on each of the three outcomes below, so the
            // spinner cannot stay on after a result.
            _loading.value = true

            val user = when (val loginResult = logInViaPasswordGrant.authenticate(Credentials(username = email, password = password))) {
                is Result.Failure -> {
                    _loading.value = false
                    showErrorMessage(loginResult.error)
                    // Stops here, so a failed credential check never reaches onUserChanged.
                    return@launch
                }

                is Result.Success -> loginResult.value
            }

            // loggedIn is set only when both authentication and the user change succeed; a failure
            // here is logged and shown like a login failure.
            when (val changeResult = onUserChanged.execute(user)) {
                is Result.Failure -> {
                    Logger.log(changeResult.error, "on user change failed")
                    _loading.value = false
                    showErrorMessage(changeResult.error)
                }

                is Result.Success -> {
                    _loading.value = false
                    _loggedIn.value = true
                }
            }
        }
    }
}
