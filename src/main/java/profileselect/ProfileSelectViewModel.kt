package profileselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import android.content.res.Resources
import android.graphics.Color
import nl.norvovo.mobile.presentation.R
import app.profile.Profile
import app.profile.ProfileRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import notification.ButtonVariant
import notification.ErrorNotification
import nl.norvovo.mobile.presentation.ui.placement.handler.outage.model.OutageModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfilesDisplay
import result.Result

/**
 * Profile select of the mobile program: lists the account's profiles and signs in to the one chosen (then the
 * analytics user properties are set for it, [onProfileSelected]). [authorization] gives the signed-in account's bearer
 * header, null when no one is signed in; [logInProfile] signs in to a profile (the profile grant), after which the
 * service serves that profile.
 */
class ProfileSelectViewModel(
    private val profileRepository: ProfileRepository,
    private val authorization: suspend () -> String?,
    private val resources: Resources,
    private val logInProfile: suspend (String) -> Result<Profile>,
    private val onProfileSelected: suspend () -> Unit,
) : ViewModel() {

    private val display = MutableLiveData<ProfilesDisplay>()
    private val selected = MutableLiveData<String>()
    private val notices = MutableLiveData<ErrorNotification>()
    private val moreInfo = MutableLiveData<Unit>()
    private val toProfileSelect = MutableLiveData<Unit>()

    val profilesDisplay: LiveData<ProfilesDisplay> = display

    /** The same states as a flow, for the manage screens. */
    val displayState: Flow<ProfilesDisplay> = display.asFlow()

    /** The display name of the profile just selected. */
    fun selectedProfile(): LiveData<String> = selected

    /** The same, as the profile tab reads it. */
    val selectedProfile: LiveData<String> get() = selected

    /** A failed profile switch on the profile tab: the connection failed, retry. */
    val notification: LiveData<ErrorNotification> = notices

    /** The outage's "more information" was asked for. */
    val navigateToMoreInfo: LiveData<Unit> = moreInfo

    /** A profile switch on the profile tab failed otherwise: the profile is to be chosen on profile select. */
    val navigateProfileSelect: LiveData<Unit> = toProfileSelect

    /** The same states and selection, under the names the tablet select screen reads (as it observes nullable data). */
    @Suppress("UNCHECKED_CAST")
    val state: LiveData<ProfilesDisplay?> get() = profilesDisplay as LiveData<ProfilesDisplay?>

    @Suppress("UNCHECKED_CAST")
    val new: LiveData<String?> get() = selected as LiveData<String?>

    /** Loads the profiles once; a screen coming back keeps what it showed. */
    fun initialize() = refreshProfiles(force = false)

    /** Loads the profiles afresh each time: a manage screen coming back shows the edits made meanwhile. */
    fun load() = refreshProfiles()

    /** The same, under the name the tablet manage screen calls. */
    fun loadProfiles() = load()

    /** The same as [initialize], under the name the tablet select screen calls. */
    fun getProfiles() = initialize()

    /** Loads the profiles; unless [force], profiles already shown are kept. */
    fun refreshProfiles(force: Boolean = true) {
        if (!force && display.value != null) return
        display.value = ProfilesDisplay.LoadingState
        viewModelScope.launch {
            val account = authorization()
            val profiles = if (account == null) null else profileRepository.getProfiles(account)
            display.value = when (profiles) {
                is Result.Success -> ProfilesDisplay.ProfilesLoaded(profiles.value.map(::toModel))
                is Result.Failure -> errorState(profiles.error)
                null -> continueError()
            }
        }
    }

    fun onInitialProfileSelectClick(profile: ProfileModel) {
        viewModelScope.launch {
            authorization() ?: return@launch run { display.value = continueError() }
            when (val chosen = logInProfile(profile.id)) {
                is Result.Success -> {
                    onProfileSelected()
                    selected.value = chosen.value.displayName
                }
                is Result.Failure -> display.value = errorState(chosen.error)
            }
        }
    }

    /** A profile chosen on the profile tab's list: selected in place; a failure is told there. */
    fun onProfileSelectClick(profile: ProfileModel) {
        viewModelScope.launch {
            authorization() ?: return@launch run { toProfileSelect.value = Unit }
            when (val chosen = logInProfile(profile.id)) {
                is Result.Success -> {
                    onProfileSelected()
                    selected.value = chosen.value.displayName
                }
                is Result.Failure -> if (chosen.error is IOException) {
                    notices.value = ErrorNotification(
                        title = resources.getString(R.string.no_internet_modal_heading),
                        description = resources.getString(R.string.no_internet_modal_message), variant = ButtonVariant.NEGATIVE,
                        duration = ErrorNotification.Duration.SHORT, onRetry = { onProfileSelectClick(profile) },
                    )
                    notices.value = null
                } else {
                    toProfileSelect.value = Unit
                }
            }
        }
    }

    private fun errorState(error: Throwable): ProfilesDisplay =
        if (error is IOException) ProfilesDisplay.InternetErrorState else continueError()

    /** The service can't give the profiles: more information, or retry. */
    private fun continueError() = ProfilesDisplay.ContinueErrorState(
        OutageModel(action = { moreInfo.value = Unit; moreInfo.value = null }, retryAction = { refreshProfiles() }),
    )

    private fun toModel(profile: Profile) =
        ProfileModel(profile.id, profile.displayName, runCatching { Color.parseColor(profile.color) }.getOrDefault(Color.GRAY), profile.type)
}
