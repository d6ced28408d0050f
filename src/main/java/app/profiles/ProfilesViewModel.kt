/*
 * Fetches profiles into a LiveData list state and logs in a chosen profile. A log-in authenticates
 * the profile, runs the startup use case with the previously stored id, and on success sets Unit
 * on mutableProfileId, which backs selectedProfileId. Failures are logged and mapped to Loading
 * for network errors or Hidden otherwise. All work runs in viewModelScope.
 */
package app.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsEventTracker
import app.auth4.GetProfileIdUseCase
import app.auth4.ProfileAuthenticator
import app.errors2.TileMapper
import app.extensions2.mirror
import logging.Logger
import app.profile.Profile
import app.profile2.ProfileListState
import app.profile2.ProfileModel
import app.profile3.FetchProfile
import app.profiles2.ProfileItemMapper
import result.Result
import result.onFailure
import result.onSuccess
import result.unwrap
import app.startup.StartupUseCase
import app.util.isNetworkError
import auth2.AuthProfile
import kotlinx.coroutines.launch

class ProfilesViewModel(
    private val getProfiles: FetchProfile,
    private val getProfileId: GetProfileIdUseCase,
    private val profileModelMapper: ProfileItemMapper,
    private val logInProfile: ProfileAuthenticator,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val onProfileChanged: StartupUseCase,
    private val analyticsMapper: TileMapper
) : ViewModel() {
    private val mutableState = MutableLiveData<ProfileListState>()
    val state: LiveData<ProfileListState> = mutableState
    private val mutableProfileId = MutableLiveData<Unit>()
    val selectedProfileId = mirror(mutableProfileId)

    fun logIn(profileId: String) {
        // Empty is published synchronously, before the log-in coroutine starts.
        postState(ProfileListState.Empty)
        loadProfileAndLogIn(profileId)
    }

    fun refreshProfiles() {
        postState(ProfileListState.Empty)
        viewModelScope.launch {
            getProfiles.fetchProfile()
                .onSuccess(::onGetProfilesSuccess)
                .onFailure(::onGetProfilesFailure)
        }
    }

    private fun postState(state: ProfileListState) {
        // A direct value assignment needs the main thread, which is where viewModelScope
        // coroutines run by default.
        mutableState.value = state
    }

    private fun onGetProfilesSuccess(list: List<Profile>) {
        when {
            // An empty fetch result is shown as Loading, not as a Success holding only the add
            // entry.
            list.isEmpty() -> postState(ProfileListState.Loading)
            else -> viewModelScope.launch {
                // when the stored profile id matches none of the profiles,
                // the first one is shown as selected
                val selectedProfileId = unwrap(getProfileId.execute())
                val notFound = list.none { it.id ==  selectedProfileId }
                // A profile gets initial focus when its id matches the stored id. For ids [a, b],
                // a stored b focuses only b, while a stored c focuses a.
                val listModels = list.mapIndexed { index, it ->
                    profileModelMapper.map(
                        profile = it,
                        isInitialFocus = (notFound && index == 0) || it.id == selectedProfileId
                    )
                }.toMutableList<ProfileModel>()

                // The add-profile entry is appended only below five profiles: 3 profiles give 4
                // models, and 5 profiles give 5.
                if (listModels.size < 5) {
                    listModels.add(ProfileModel.AddProfile)
                }
                mutableState.value = ProfileListState.Success(listModels)
            }
        }
    }

    private fun onGetProfilesFailure(e: Throwable) {
        Logger.logError(e, "onGetProfilesFailure")
        // Unlike log-in failures, fetch failures are also tracked as an analytics event built from
        // the error.
        logAnalyticsEvent.track(analyticsMapper.createProfileErrorState(e))
        when (e.isNetworkError()) {
            true -> postState(ProfileListState.Loading)
            false -> postState(ProfileListState.Hidden)
        }
    }

    private fun onLogInProfileFailure(e: Throwable) {
        Logger.logError(e, "onLogInProfileFailure")
        when (e.isNetworkError()) {
            true -> postState(ProfileListState.Loading)
            false -> postState(ProfileListState.Hidden)
        }
    }

    private fun onProfileChangeRequested(profile: AuthProfile, profileId: String?) {
        viewModelScope.launch {
            // The id read before authentication is passed as the previous profile, so the startup
            // use case sees the profile being left.
            val result = onProfileChanged.execute(authProfile = profile, previousProfileId = profileId)
            when (result) {
                is Result.Failure -> {
                    Logger.logError(result.exception, "on profile change failed")
                    onLogInProfileFailure(result.exception)
                }
                is Result.Success -> {
                    result.value
                    // Only a Unit signal is emitted, and the new profile id is not carried in the
                    // value.
                    mutableProfileId.value = Unit
                }
            }
        }
    }

    private fun loadProfileAndLogIn(profileId: String) {
        viewModelScope.launch {
            // The current id is read before authenticating, so it still names the profile that was
            // in use.
            val currentProfileId = unwrap(getProfileId.execute())
            logInProfile.authenticate(profileId)
                .onSuccess { profile ->
                    onProfileChangeRequested(profile as AuthProfile, currentProfileId)
                }
                .onFailure(::onLogInProfileFailure)
        }
    }
}
