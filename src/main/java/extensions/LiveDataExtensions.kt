package extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.broadcast.SingleEvent
import app.extensions2.startActivitySafely
import java.util.Collections

/** Like [app.extensions2.observeNonNull]: null values are skipped. */
fun <T> LiveData<T>.observeData(owner: LifecycleOwner, fn: (T) -> Unit) {
    observe(owner) { value -> if (value != null) fn(value) }
}

/** Runs [fn] for each event once, also across observers (a recreated view sees no old event). */
fun <T> LiveData<SingleEvent<T>>.observeEvent(owner: LifecycleOwner, fn: (T) -> Unit) {
    observeData(owner) { event ->
        if (handledEvents.add(event.id)) fn(event.value)
    }
}

@JvmName("observeOf")
fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, fn: (T) -> Unit) {
    data.observeData(owner, fn)
}

@JvmName("observeEventOf")
fun <T> observeEvent(data: LiveData<SingleEvent<T>>, owner: LifecycleOwner, fn: (T) -> Unit) {
    data.observeEvent(owner, fn)
}

/** The screens' name for [startActivitySafely]. */
fun Fragment.startIntent(intent: Intent) {
    startActivitySafely(intent)
}

private val handledEvents: MutableSet<String> = Collections.synchronizedSet(HashSet())
