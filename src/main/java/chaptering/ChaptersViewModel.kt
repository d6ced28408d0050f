package chaptering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chapters.Chapter

/** The chapter the viewer picked (its index with the chapter), shared by the player screen and its chapter list. */
class ChaptersViewModel : ViewModel() {
    private val selected = MutableLiveData<Pair<Int, Chapter>?>()
    val selectedChapter: LiveData<Pair<Int, Chapter>?> = selected

    fun select(index: Int, chapter: Chapter) {
        selected.value = index to chapter
    }
}
