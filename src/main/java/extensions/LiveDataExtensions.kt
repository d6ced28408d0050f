package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/*
 * Observation helpers for view models' LiveData. The screens call them under several names; each
 * hands every value to fn while owner is at least started.
 */

/** Delivers every value, null included. */
fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, fn: (T) -> Unit) {
    observe(owner) { fn(it) }
}

@JvmName("observeData3")
fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, fn: (T) -> Unit) = data.observeWith(owner, fn)

fun <T> LiveData<T>.observeNullable(owner: LifecycleOwner, fn: (T) -> Unit) = observeWith(owner, fn)

/** Null values are skipped, so fn never receives null. */
fun <T : Any> LiveData<T?>.observeValue(owner: LifecycleOwner, fn: (T) -> Unit) {
    observe(owner) { value -> value?.let(fn) }
}

/** The same, under the name the player's tablet options use for their flows. */
fun <T : Any> LiveData<T?>.collectIn(owner: LifecycleOwner, fn: (T) -> Unit) = observeValue(owner, fn)

fun <T : Any> LiveData<T?>.observeData(owner: LifecycleOwner, fn: (T) -> Unit) = observeValue(owner, fn)

fun <T : Any> LiveData<T?>.observeNotNull(owner: LifecycleOwner, fn: (T) -> Unit) = observeValue(owner, fn)

fun <T : Any> LiveData<T?>.observeValues(owner: LifecycleOwner, fn: (T) -> Unit) = observeValue(owner, fn)

fun <T : Any> LiveData<T?>.on(owner: LifecycleOwner, fn: (T) -> Unit) = observeValue(owner, fn)

/** Skips a value equal to the one delivered before it. */
fun <T : Any> LiveData<T?>.observeChanges(owner: LifecycleOwner, fn: (T) -> Unit) {
    var last: T? = null
    observe(owner) { value ->
        if (value != null && value != last) {
            last = value
            fn(value)
        }
    }
}

/** One-off events (navigation, messages): each non-null value is handed on. */
fun <T : Any> LiveData<T?>.observeEvent(owner: LifecycleOwner, fn: (T) -> Unit) = observeValue(owner, fn)

@JvmName("observeEvent3")
fun <T : Any> observeEvent(data: LiveData<T?>, owner: LifecycleOwner, fn: (T) -> Unit) = data.observeEvent(owner, fn)

/** The same as [observeWith], for screens that collect a view model's live data as they collect a flow. */
fun <T> LiveData<T>.collect(owner: LifecycleOwner, fn: (T) -> Unit) = observeWith(owner, fn)
