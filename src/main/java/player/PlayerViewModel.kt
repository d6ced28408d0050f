package player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import navigation.NavigateEvent
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import video.VideoTypes

/**
 * Shared by the screens of one activity: plays a video picked from a list (through [navigate],
 * which the activity carries out) and reports the pick ([videoClicks], [seriesClicks]). A switch
 * to another video of the list marks the lists' progress stale ([primaryRefresh]); the player
 * posts [secondaryRefresh] and [tertiaryRefresh] where it changes what the lists show.
 */
class PlayerViewModel(private val navigate: (NavigateEvent) -> Unit) : ViewModel() {

    val primaryRefresh: LiveData<Unit> = MutableLiveData()
    val secondaryRefresh: LiveData<Unit> = MutableLiveData()
    val tertiaryRefresh: LiveData<Unit> = MutableLiveData()

    /** The content id of each video played from a list. */
    val videoClicks: LiveData<String> = MutableLiveData()

    /** The series of each video played from a list, where it has one. */
    val seriesClicks: LiveData<String> = MutableLiveData()

    fun startPlayback(contentId: String, seriesId: String?, type: VideoTypes, position: Int) {
        (videoClicks as MutableLiveData).value = contentId
        seriesId?.let { (seriesClicks as MutableLiveData).value = it }
        navigate(NavigateEvent.Play(PlayConfig.createForContent(contentId)))
    }

    /** Opens what the mobile search asks for (the player, a series, the options sheet). */
    fun navigate(event: navigation.NavigationEvent) = navigate.invoke(event.event)

    /** What the video overview asks for: the player on a video, or the options sheet opened for one. */
    fun onEvent(event: events.PlaybackEvent) = navigate(
        when (event) {
            is events.PlaybackEvent.Play -> NavigateEvent.Play(event.config)
            is events.PlaybackEvent.Options -> NavigateEvent.BottomSheet(sheet.BottomSheetType.OPTIONS)
        },
    )

    fun updatePlayback(contentId: String, seriesId: String?, position: Int, duration: String?, title: String) {
        startPlayback(contentId, seriesId, VideoTypes.STREAM, position)
        (primaryRefresh as MutableLiveData).value = Unit
    }
}
