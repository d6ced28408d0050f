/*
 * Drives profile creation. submitProfile sets events to Loading and launches saveProfile with the
 * current type. On success, events becomes NotificationStatus.Empty. A
 * ProfileLimitReachedException signals limitReached instead, while any other failure posts an
 * Error notification. Every failure is logged and tracked before it is routed.
 */
package app.profile.viewmodel

import timber.log.Timber
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import app.analytics4.AnalyticsEventTracker
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.errors2.TileMapper
import app.profile2.NotificationStatus
import app.profile3.SaveProfile
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.onFailure
import result.onSuccess
import nl.norvovo.shared.domain.infi.profile.exceptions.ProfileLimitReachedException
import app.profile.Profile
import app.profile.ProfileType
import ui.errors.ErrorMessageResolver

class ProfileCreateViewModel(
    private val createProfile: SaveProfile,
    private val profileErrorMessageMapper: ErrorMessageResolver,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val analyticsMapper: TileMapper,
) : ViewModel() {

    /**
     * Blocks overlapping submissions: a call launches only when there is no job or the last job
     * has finished. A null job gives null for isActive, which is not true.
     */
    private var activeJob: Job? = null
    private val eventsMaster = MutableLiveData<NotificationStatus>()

    val events: LiveData<NotificationStatus> = eventsMaster
    private val errorMaster = MutableLiveData<Unit>()
    val limitReached: LiveData<Unit> = errorMaster

    private val _type = MutableLiveData(ProfileType.ADULT)
    val profileType: LiveData<ProfileType> = _type

    private fun onCreateProfileFailure(throwable: Throwable) {
        Timber.e(throwable, "onCreateProfileFailure")
        logAnalyticsEvent.track(analyticsMapper.createProfileErrorState(throwable))
        when (throwable) {
            is ProfileLimitReachedException -> showProfileLimitReached()
            else -> showCreateProfileError(throwable)
        }
    }

    private fun onCreateProfileSuccess(profile: Profile) {
        eventsMaster.value = NotificationStatus.Empty
    }

    private fun showCreateProfileError(throwable: Throwable) {
        val notification = NotificationDisplay(
            messageText = profileErrorMessageMapper.resolveMessage(throwable),
            actionText = "",
            notificationType = Sentiment.NEGATIVE,
            displayTime = NotificationDisplay.DisplayTime.SHORT
        )
        eventsMaster.value = NotificationStatus.Error(notification)
    }

    /**
     * events is not updated on this path, so it keeps the Loading value set by submitProfile.
     */
    private fun showProfileLimitReached() {
        errorMaster.value = Unit
    }

    fun submitProfile(displayName: String) {
        if (activeJob?.isActive != true) {
            eventsMaster.value = NotificationStatus.Loading
            activeJob = viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so the handlers set LiveData values
                // on the main thread. A null type falls back to ADULT.
                createProfile.saveProfile(displayName, profileType.value ?: ProfileType.ADULT)
                    .onSuccess(::onCreateProfileSuccess)
                    .onFailure(::onCreateProfileFailure)
            }
        }
    }

    fun toggleProfileType() {
        // Any value other than ADULT, including null, switches to ADULT.
        _type.value = if (profileType.value == ProfileType.ADULT) {
            ProfileType.CHILD_YOUNG
        } else {
            ProfileType.ADULT
        }
    }
}
