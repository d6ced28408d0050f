package filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the screens of one activity: the video and the series last picked from a list. */
class FilterViewModel : ViewModel() {

    private val video = MutableLiveData<String>()
    private val series = MutableLiveData<String>()

    val lastVideo: LiveData<String> = video
    val lastSeries: LiveData<String> = series

    fun onVideoClick(contentId: String) {
        video.value = contentId
    }

    fun onSeriesClick(seriesId: String) {
        series.value = seriesId
    }
}
