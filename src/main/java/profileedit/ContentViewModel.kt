/*
 * Drives a profile edit screen. loadProfile fetches the account's profiles and publishes the
 * matching one. After that, saveDisplayName and deleteProfile act on the remembered id, while
 * createProfile works without it. Each action first asks authorization for a bearer header. A
 * missing header or a failed repository call becomes an error state whose retry action repeats the
 * same call. Screen state flows through display, and one-off completion events flow through two
 * conflated channels.
 */
package profileedit

import android.content.res.Resources
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.profile.Profile
import app.profile.ProfileRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileDisplay
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import result.Result

/**
 * Profile edit of the mobile program: loads one profile of the account, saves its new display name
 * or deletes it; the add-profile screen creates one. [authorization] gives the signed-in account's bearer header, null when no one is
 * signed in.
 */
class ContentViewModel(
    private val profileRepository: ProfileRepository,
    private val authorization: suspend () -> String?,
    private val resources: Resources,
) : ViewModel() {

    /**
     * Starts null, so displayState, which drops nulls, emits nothing until loadProfile or
     * createProfile sets Loading.
     */
    private val display = MutableStateFlow<ProfileDisplay?>(null)
    /**
     * Conflated: an event sent while no one collects waits as the single latest value, and
     * receiveAsFlow hands each one to only one collector.
     */
    private val finished = Channel<Unit>(Channel.CONFLATED)
    private val deleted = Channel<Boolean>(Channel.CONFLATED)
    /**
     * Set only by loadProfile; until then saveDisplayName and deleteProfile return without doing
     * anything.
     */
    private var profileId: String? = null

    val displayState: Flow<ProfileDisplay> = display.filterNotNull()

    /** Fires once the new name is saved. */
    val editFinished: Flow<Unit> = finished.receiveAsFlow()

    /** Fires once the profile is deleted. */
    val profileDeleted: Flow<Boolean> = deleted.receiveAsFlow()

    fun loadProfile(profileId: String) {
        // Stored before the launch, so a save or delete issued while the load is still running
        // already targets this id.
        this.profileId = profileId
        display.value = ProfileDisplay.Loading
        viewModelScope.launch {
            val account = authorization() ?: return@launch showError { loadProfile(profileId) }
            // The repository returns the whole list, and the wanted profile is picked from it. An
            // id not in the list, for example one removed meanwhile, shows the same error as a
            // failed call.
            when (val profiles = profileRepository.getProfiles(account)) {
                is Result.Success -> profiles.value.firstOrNull { it.id == profileId }
                    ?.let { display.value = ProfileDisplay.Success(toModel(it)) }
                    ?: showError { loadProfile(profileId) }
                is Result.Failure -> showError { loadProfile(profileId) }
            }
        }
    }

    fun saveDisplayName(displayName: String) {
        // Unlike loadProfile and createProfile, this does not set Loading, so the screen keeps its
        // content while saving.
        val id = profileId ?: return
        viewModelScope.launch {
            val account = authorization() ?: return@launch showError { saveDisplayName(displayName) }
            when (profileRepository.editProfile(account, displayName, id, null)) {
                is Result.Success -> finished.send(Unit)
                is Result.Failure -> showError { saveDisplayName(displayName) }
            }
        }
    }

    fun deleteProfile() {
        val id = profileId ?: return
        viewModelScope.launch {
            val account = authorization() ?: return@launch showError { deleteProfile() }
            // The repository's updateProfile is the API's delete of the profile.
            when (profileRepository.updateProfile(account, id, id)) {
                is Result.Success -> deleted.send(true)
                is Result.Failure -> showError { deleteProfile() }
            }
        }
    }

    /** The add-profile screen's save: a new (adult) profile named [displayName]; [editFinished] fires once it is made. */
    fun createProfile(displayName: String) {
        display.value = ProfileDisplay.Loading
        viewModelScope.launch {
            val account = authorization() ?: return@launch showError { createProfile(displayName) }
            when (profileRepository.createProfile(account, displayName, app.profile.ProfileType.ADULT)) {
                is Result.Success -> finished.send(Unit)
                is Result.Failure -> showError { createProfile(displayName) }
            }
        }
    }

    private fun showError(retry: () -> Unit) {
        // Replaces whatever is shown. The retry lambda re-runs the failed method with its original
        // arguments, for example saveDisplayName("Kids") again.
        display.value = ProfileDisplay.Error(
            NotificationDisplay(
                messageText = resources.getString(R.string.error_generic_description),
                actionText = resources.getString(R.string.retry),
                notificationType = Sentiment.NEGATIVE,
                actionFunction = retry,
            ),
        )
    }

    /**
     * Any exception from parseColor, for example on a value like "#ZZZ", yields Color.GRAY;
     * "#FF0000" gives opaque red.
     */
    private fun toModel(profile: Profile) = ProfileModel(
        profile.id,
        profile.displayName,
        runCatching { Color.parseColor(profile.color) }.getOrDefault(Color.GRAY),
        profile.type,
    )
}
