/*
 * Drives a profile edit screen: setProfileId stores the id and loads that profile, and
 * updateDisplayName and deleteProfile act on the same stored id. Each action first sets state to
 * ProfileResult.Idle, then runs its use case in viewModelScope. It ends in either a success
 * callback or a shared failure path of logging, an analytics event and ProfileResult.Failure.
 * Loads report through state, while a finished rename signals updated and a finished delete posts
 * its Boolean to deleted.
 */
package app.profileedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsEventTracker
import auth2.AuthProfile
import app.auth4.EnsureLoggedInUseCase
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.errors2.TileMapper
import app.extensions2.mirror
import app.profile.Profile
import app.profile2.ProfileResult
import app.profile3.FetchProfile
import app.profiles2.ProfileItemMapper
import logging.Logger
import result.getOrNull
import result.map
import result.onFailure
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.errors.ErrorMessageResolver

class ProfileEditViewModel @Inject internal constructor(
    private val getProfile: GetProfile,
    private val getProfiles: FetchProfile,
    private val updateProfileDisplayName: UpdateProfileDisplayName,
    private val deleteProfile: DeleteProfile,
    private val profileModelMapper: ProfileItemMapper,
    private val profileErrorMessageMapper: ErrorMessageResolver,
    private val getAuthState: EnsureLoggedInUseCase,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val analyticsMapper: TileMapper,
) : ViewModel() {
    private val mutableState = MutableLiveData<ProfileResult>()
    private val mutableUpdated = MutableLiveData<Unit>()
    private val mutableDeleted = MutableLiveData<Boolean>()

    val state: LiveData<ProfileResult> = mutableState
    val updated: LiveData<Unit> = mutableUpdated.mirror()
    val deleted: LiveData<Boolean> = mutableDeleted.mirror()

    /**
     * Holds the id given to setProfileId, and load, rename and delete all read it, so setProfileId
     * must run before the other two actions.
     */
    private var profileId: String = ""

    /**
     * Wraps the resolved error message in a short, negative notification and publishes it as the
     * Failure state, replacing any Idle or Success value.
     */
    private fun showError(exception: Throwable) {
        val displayMessage = NotificationDisplay(
            profileErrorMessageMapper.resolveMessage(exception),
            "",
            notificationType = Sentiment.NEGATIVE,
            displayTime = NotificationDisplay.DisplayTime.SHORT,
        )
        mutableState.value = ProfileResult.Failure(displayMessage)
    }

    private fun onGetProfileFailure(throwable: Throwable) {
        Logger.error(throwable, "onGetProfileFailure")
        logAnalyticsEvent.track(analyticsMapper.createProfileErrorState(throwable))
        showError(throwable)
    }

    private fun onGetProfileSuccess(profile: Profile, isLastProfile: Boolean) {
        val profileModel = profileModelMapper.map(
            profile = profile,
            isLast = isLastProfile
        )
        mutableState.value = ProfileResult.Success(profileModel)
    }

    private fun onUpdateProfileFailure(throwable: Throwable) {
        Logger.error(throwable, "onUpdateProfileFailure")
        logAnalyticsEvent.track(analyticsMapper.createProfileErrorState(throwable))
        showError(throwable)
    }

    /**
     * Inside the launched coroutine, patches the display name of the logged-in profile only when
     * the auth state is an AuthProfile whose profile id matches the edited one, and updated fires
     * in every case.
     */
    private fun onUpdateProfileSuccess(profile: Profile) {
        viewModelScope.launch {
            (getAuthState.execute() as? AuthProfile)?.profile?.let {
                if (it.id == profileId) {
                    it.displayName = profile.displayName
                }
            }

            mutableUpdated.value = Unit
        }
    }

    private fun loadProfile() {
        mutableState.value = ProfileResult.Idle

        viewModelScope.launch {
            // A failed fetch gives null, and null == 1 is false, so isLastProfile is true only for
            // a fetched list of exactly one profile: 1 profile gives true, 3 give false.
            val isLastProfile = getProfiles.fetchProfile()
                .getOrNull()
                ?.size == 1

            getProfile(profileId)
                .map { onGetProfileSuccess(it, isLastProfile) }
                .onFailure { onGetProfileFailure(it) }
        }
    }

    private fun onDeleteProfileFailure(e: Throwable) {
        Logger.error(e, "onDeleteProfileFailure")
        logAnalyticsEvent.track(analyticsMapper.createProfileErrorState(e))
        showError(e)
    }

    /**
     * deleted receives whatever Boolean the delete use case returns, so false can be posted
     * without going through the failure path.
     */
    private fun onDeleteProfileSuccess(isDeleted : Boolean) {
        mutableDeleted.value = isDeleted
    }

    fun updateDisplayName(displayName: String) {
        mutableState.value = ProfileResult.Idle

        viewModelScope.launch {
            updateProfileDisplayName(profileId, displayName)
                .map { onUpdateProfileSuccess(it) }
                .onFailure { onUpdateProfileFailure(it) }
        }
    }

    fun deleteProfile() {
        mutableState.value = ProfileResult.Idle

        viewModelScope.launch {
            deleteProfile.invoke(profileId)
                .map { onDeleteProfileSuccess(it) }
                .onFailure { onDeleteProfileFailure(it) }
        }
    }

    fun setProfileId(profileId: String) {
        this.profileId = profileId
        loadProfile()
    }

}
