package profileselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import android.graphics.Color
import app.profile.Profile
import app.profile.ProfileRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfilesDisplay
import result.Result

/**
 * Profile select of the mobile program: lists the account's profiles and selects the one chosen.
 * [authorization] gives the signed-in account's bearer header, null when no one is signed in.
 */
class ProfileSelectViewModel(
    private val profileRepository: ProfileRepository,
    private val authorization: suspend () -> String?,
) : ViewModel() {

    private val display = MutableLiveData<ProfilesDisplay>()
    private val selected = MutableLiveData<String>()

    val profilesDisplay: LiveData<ProfilesDisplay> = display

    /** The same states as a flow, for the manage screens. */
    val displayState: Flow<ProfilesDisplay> = display.asFlow()

    /** The display name of the profile just selected. */
    fun selectedProfile(): LiveData<String> = selected

    /** The same states and selection, under the names the tablet select screen reads (as it observes nullable data). */
    @Suppress("UNCHECKED_CAST")
    val state: LiveData<ProfilesDisplay?> get() = profilesDisplay as LiveData<ProfilesDisplay?>

    @Suppress("UNCHECKED_CAST")
    val new: LiveData<String?> get() = selected as LiveData<String?>

    /** Loads the profiles once; a screen coming back keeps what it showed. */
    fun initialize() {
        if (display.value == null) refreshProfiles()
    }

    /** Loads the profiles afresh each time: a manage screen coming back shows the edits made meanwhile. */
    fun load() = refreshProfiles()

    /** The same, under the name the tablet manage screen calls. */
    fun loadProfiles() = load()

    /** The same as [initialize], under the name the tablet select screen calls. */
    fun getProfiles() = initialize()

    fun refreshProfiles() {
        display.value = ProfilesDisplay.LoadingState
        viewModelScope.launch {
            val account = authorization()
            val profiles = if (account == null) null else profileRepository.getProfiles(account)
            display.value = when (profiles) {
                is Result.Success -> ProfilesDisplay.ProfilesLoaded(profiles.value.map(::toModel))
                is Result.Failure -> errorState(profiles.error)
                null -> ProfilesDisplay.ContinueErrorState
            }
        }
    }

    fun onInitialProfileSelectClick(profile: ProfileModel) {
        viewModelScope.launch {
            val account = authorization() ?: return@launch run { display.value = ProfilesDisplay.ContinueErrorState }
            when (val chosen = profileRepository.selectProfile(account, profile.id)) {
                is Result.Success -> selected.value = chosen.value.displayName
                is Result.Failure -> display.value = errorState(chosen.error)
            }
        }
    }

    private fun errorState(error: Throwable): ProfilesDisplay =
        if (error is IOException) ProfilesDisplay.InternetErrorState else ProfilesDisplay.ContinueErrorState

    private fun toModel(profile: Profile) =
        ProfileModel(profile.id, profile.displayName, runCatching { Color.parseColor(profile.color) }.getOrDefault(Color.GRAY), profile.type)
}
