package popup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import episodes.Episode
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import tracking.ScreenName

/** The kebab menu of an episode under the player: which episode it is for, where it opens, and a share it asks for. */
class OptionsPopupViewModel : ViewModel() {

    class Request(val coordinates: Coordinates, val episode: Episode, val seriesId: String?, val screen: ScreenName)

    var request: Request? = null
        private set

    private val share = MutableLiveData<String?>()

    /** The series id to share, once the menu's share is picked. */
    val shareItem: LiveData<String?> = share

    fun showOptions(coordinates: Coordinates, episode: Episode, seriesId: String?, screen: ScreenName) {
        request = Request(coordinates, episode, seriesId ?: episode.seriesId, screen)
    }

    fun onShareClicked() {
        request?.seriesId?.let { share.value = it }
    }
}
