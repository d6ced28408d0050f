package help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import navigation.NavigateEvent
import app.player5.StreamType
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * Navigation view model shared by the fragments of one activity: they send [NavigateEvent]s, the
 * activity carries each one out once.
 */
class HelpViewModel : ViewModel() {

    private val events = MutableLiveData<NavigateEvent?>()

    fun events(): LiveData<NavigateEvent?> = events

    fun navigate(event: NavigateEvent) {
        events.value = event
    }

    /** The same as [navigate], under the name the manage screen calls. */
    fun emit(event: NavigateEvent) = navigate(event)

    fun navigate(destination: destinations.Destination) { destination.toNavigateEvent()?.let(::navigate) }

    /** The same as [navigate], under the name the tablet profile select screen calls. */
    fun event(event: NavigateEvent) = navigate(event)

    /** The same as [navigate], under the name the notifications inbox calls. */
    fun navigateTo(event: NavigateEvent) = navigate(event)

    /** The same, under the name the tablet episodes dialog calls. */
    fun addProfileAction(event: NavigateEvent) = navigate(event)

    /** Plays [config] (the mobile home's playback events); a restart stream is not cast. */
    fun play(config: PlayConfig) = navigate(NavigateEvent.Play(config, enableCasting = !config.preferredStreamTypes.contains(StreamType.RESTART)))

    private val list = MutableLiveData<List<*>>()

    /** The items of the list the last playback was started from (the dynamic overview hands them on). */
    fun list(): LiveData<List<*>> = list

    fun updateList(items: List<*>) {
        list.value = items
    }

    private val profileChanged = MutableLiveData<Unit>()

    /** Tells the activity's screens that the current profile changed, so they reload for it. */
    fun profileChanged(): LiveData<Unit> = profileChanged

    fun onProfileChanged() {
        profileChanged.value = Unit
    }

    /** The same, under the name the tablet profile select screen calls once another profile is chosen. */
    fun navigateUp() = onProfileChanged()

    /** The same, under the name the profile tab calls once another profile is chosen there. */
    fun refresh() = onProfileChanged()

    /** Marks the event as carried out, so it is not delivered again. */
    fun handled(event: NavigateEvent) {
        if (events.value === event) events.value = null
    }
}
