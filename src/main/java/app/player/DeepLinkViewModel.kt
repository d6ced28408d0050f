package app.player

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions2.mirror
import app.navigation.NavigationCommand
import app.player5.StreamType
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import result.getOrNull

class DeepLinkViewModel constructor(
    private val getProfileType: GetCachedProfile
) : ViewModel() {
    private val resultLiveData = MutableLiveData<NavigationCommand?>()
    val result: LiveData<NavigationCommand?> = resultLiveData.mirror()
    private var currentIntent: Intent? = null
    /**
     * An intent equal to this one is ignored by handleIntent. It is set only by commitIntent or
     * when the intent is stale.
     */
    private var handledIntent: Intent? = null
    private var lastIntentTimeMillis: Long = 0

    private fun handleWatchNextUri(uri: Uri): Boolean {
        val asString = uri.toString()
        // Only URIs containing "watchnext" qualify. The text after the last "/" becomes the
        // content id.
        val lastSegment = takeIf { asString.contains("watchnext") }?.let {
            asString.split("/").lastOrNull()
        }
        if (lastSegment != null) {
            val navigationCommand = NavigationCommand.NavigatePlayerFragment(
                PlayConfig.createForContent(
                    contentId = lastSegment,
                    preferredStreamTypes = StreamType.vodOnly
                )
            )

            // The command is posted 100 ms later on viewModelScope, so it is dropped if the
            // ViewModel is cleared first.
            viewModelScope.launch {
                delay(100)
                // The start and the home rows may both ask within the delay: the intent opens once.
                if (currentIntent != handledIntent) resultLiveData.value = navigationCommand
            }
        }
        return lastSegment != null
    }

    // An intent received more than a minute ago is no longer acted upon.
    private fun isStale(): Boolean = System.currentTimeMillis() - lastIntentTimeMillis > 60000

    fun setCurrentIntent(intent: Intent?) {
        currentIntent = intent
        lastIntentTimeMillis = System.currentTimeMillis()
    }

    fun commitIntent() {
        handledIntent = currentIntent
    }

    /**
     * The intent and its time are recorded even when skip is true, so a later handleIntent call
     * can still act on it.
     */
    fun onNewIntent(intent: Intent?, skip: Boolean) : Boolean {
        currentIntent = intent
        lastIntentTimeMillis = System.currentTimeMillis()
        return if (skip) {
            false
        } else {
            handleIntent()
        }
    }

    fun handleIntent() : Boolean {
        val intent = currentIntent
        if (intent != null && intent != handledIntent) {
            val uri = intent.data
            if (uri == null) {
                resultLiveData.value = null
                return false
            }

            // Young child profiles get no deep link. The intent is not marked handled, so it is
            // tried again on the next call.
            if (getProfileType.getCachedProfile().getOrNull() == ProfileType.CHILD_YOUNG) {
                resultLiveData.value = null
                return false
            }

            // Stale intents are marked handled so they are never tried again.
            return if (isStale()) {
                handledIntent = intent
                resultLiveData.value = null
                false
            } else {
                // handledIntent is left unchanged, so this intent is ignored only after
                // commitIntent.
                handleWatchNextUri(uri)
            }
        }
        resultLiveData.value = null
        return false

    }

    companion object
}
