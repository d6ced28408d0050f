package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.broadcast.SingleEvent
import java.util.Collections

/*
 * Observation of one-off events wrapped in a [SingleEvent]: each event reaches one observer once,
 * so a recreated view is not sent an event that was already handled.
 */

fun <T> LiveData<SingleEvent<T>>.observeEvent(owner: LifecycleOwner, fn: (T) -> Unit) {
    observe(owner) { event ->
        if (event != null && handledEvents.add(event.id)) fn(event.value)
    }
}

@JvmName("observeSingleEvent")
fun <T> observeEvent(data: LiveData<SingleEvent<T>>, owner: LifecycleOwner, fn: (T) -> Unit) = data.observeEvent(owner, fn)

private val handledEvents: MutableSet<String> = Collections.synchronizedSet(HashSet())
