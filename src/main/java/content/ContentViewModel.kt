package content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions2.mirror
import app.player.stream.ChapterLoader
import app.player5.FullContent
import app.player5.PlayerContent
import app.player5.StreamContent
import state.MutableStateFlowHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ContentViewModel(
    private val fullContentFetcher: ChapterLoader,
) : ViewModel() {

    private var content: PlayerContent? = null

    private var extras: StreamContent? = null

    private var loadJob: Job? = null

    private val contentState: MutableStateFlowHolder<FullContent> =
        MutableStateFlowHolder()

    val liveState = contentState.mirror()

    private fun loadContent(
        content: PlayerContent,
        extras: StreamContent,
    ) = viewModelScope.launch {
        val fullContent = fullContentFetcher.loadChapters(
            streamContent = extras,
            playerContent = content,
        )
        if (isActive) contentState.setValue(fullContent)
    }

    /**
     * A load starts only once both content and extras are set, so whichever setter runs second
     * triggers the fetch.
     */
    private fun loadIfReady() {
        val content = content ?: return
        val extras = extras ?: return
        loadJob?.cancel()
        loadJob = loadContent(content, extras)
    }

    /**
     * This cancels a load that is already running, so that load does not publish its result
     * afterwards.
     */
    fun clearSelection() {
        loadJob?.cancel()
        loadJob = null
        content = null
        extras = null
    }

    fun setContent(content: PlayerContent) {
        this.content = content
        loadIfReady()
    }

    /**
     * Each call made while content is set starts a new load, and an earlier load is cancelled.
     */
    fun setExtras(content: StreamContent) {
        this.extras = content
        loadIfReady()
    }
}
