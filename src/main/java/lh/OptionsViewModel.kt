package lh

import analytics.ContentOrigin
import analytics.PlaybackSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.norvovo.mobile.presentation.ui.options.model.OptionsModel

/**
 * Shared by the screens of one activity: what the player is opened on (a channel's broadcast or a
 * VOD, with what the player shows of it before its stream is loaded), and the home section another
 * screen asked the home to show, until the home takes it.
 */
class OptionsViewModel : ViewModel() {

    /** The content the player was opened on. */
    sealed class OpenedContent {
        class Live(val channelId: String, val broadcastId: String?, val source: PlaybackSource, val origin: ContentOrigin) : OpenedContent()

        class Vod(val vodId: String, val title: String, val options: OptionsModel?, val imageUri: String?, val duration: String?) : OpenedContent()
    }

    private val opened = MutableLiveData<OpenedContent?>()
    private val section = MutableLiveData<String?>()

    fun openedContent(): LiveData<OpenedContent?> = opened

    /** The home section (a broadcaster's page) to show, if one was asked for. */
    val selectedSection: LiveData<String?> = section

    fun openPlayer(channelId: String, broadcastId: String?, source: PlaybackSource, origin: ContentOrigin) {
        opened.value = OpenedContent.Live(channelId, broadcastId, source, origin)
    }

    fun openVod(vodId: String, title: String, optionsModel: OptionsModel?, imageUri: String?, duration: String?) {
        opened.value = OpenedContent.Vod(vodId, title, optionsModel, imageUri, duration)
    }

    fun selectSection(sectionId: String) {
        section.value = sectionId
    }

    fun clearSection() {
        section.value = null
    }
}
