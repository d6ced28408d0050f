package seriesdetail

import ae.VideoItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailContent

/**
 * The queue the tablet series detail adds to (activity scope): a whole series (its recording
 * button) or one episode, by id, each once, in the order they were added.
 */
class EpisodeQueueViewModel : ViewModel() {

    private val queued = MutableLiveData<List<String>>(emptyList())
    val queue: LiveData<List<String>> = queued

    fun addSeriesToQueue(content: SeriesDetailContent) = add(content.model.id)

    fun addVideoToQueue(video: VideoItem) = add(video.id)

    private fun add(id: String) {
        val now = queued.value.orEmpty()
        if (id !in now) queued.value = now + id
    }
}
