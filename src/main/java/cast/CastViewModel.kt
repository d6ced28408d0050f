package cast

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouteSelector
import app.profile.ProfileRepository
import app.profile.ProfileType
import chromecast.CastAvailability
import com.google.android.gms.cast.CastMediaControlIntent
import inbox.NotificationsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.ui.profile.model.ProfileDisplay

/**
 * The mobile profile tab's account side: who is logged in, the selected profile's name, whether
 * the inbox has unread messages, casting (and whether it can be used), and logging out. [authorization] gives the signed-in
 * account's bearer header (null when no one is signed in); [endSession] logs out.
 */
class CastViewModel(
    private val profileRepository: ProfileRepository,
    private val authorization: suspend () -> String?,
    private val notificationsApi: NotificationsApi,
    private val endSession: suspend () -> Unit,
) : ViewModel() {

    private val display = MutableLiveData<ProfileDisplay>()

    val profile: LiveData<ProfileDisplay> = display

    fun loadProfile() {
        viewModelScope.launch { display.value = currentProfile() }
    }

    private suspend fun currentProfile(): ProfileDisplay {
        val account = authorization() ?: return ProfileDisplay(name = "", loggedIn = false, inboxActive = false, menuGroupThreeVisible = true)
        val selected = profileRepository.getSelectedProfile()
        val unread = runCatching { notificationsApi.getNotifications(account).body() }.getOrNull().orEmpty().any { it.isRead != true }
        return ProfileDisplay(
            name = selected?.displayName.orEmpty(),
            loggedIn = true,
            inboxActive = unread,
            menuGroupThreeVisible = selected?.type?.let { it == ProfileType.ADULT } ?: true,
        )
    }

    private val castState = MutableStateFlow(CastAvailability.isAvailable())

    /** Whether a cast device can be used (the tablet message detail's cast button). */
    val castEnabled: StateFlow<Boolean> = castState

    fun isCastEnabled(): Boolean = castState.value

    /** The same, as the series detail and overviews observe and read it. */
    val castAvailable: LiveData<Boolean> = castState.asLiveData()

    val isCastAvailable: Boolean get() = castState.value

    /** Opens the cast device chooser, when a cast device can be used. */
    fun openChromecast(context: Context) {
        if (!CastAvailability.isAvailable()) return
        MediaRouteChooserDialog(context).apply {
            routeSelector = MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
                .build()
        }.show()
    }

    /** Ends the session, then shows the tab logged out. */
    fun logOut() {
        viewModelScope.launch {
            endSession()
            display.value = currentProfile()
        }
    }
}
