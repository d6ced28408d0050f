package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Only notify for non-null values.
 */
fun <T> LiveData<T>.observeNonNull(
    owner: LifecycleOwner,
    fn: (T) -> Unit
) {
    // Null emissions are dropped silently, so fn never receives null.
    this.observe(owner) { if (it != null) fn(it) }
}

/**
 * The same for callers that name the LiveData first, as the main activity does.
 */
@JvmName("observeNonNullOf")
fun <T : Any> observeNonNull(
    liveData: LiveData<out T?>,
    owner: LifecycleOwner,
    fn: (T) -> Unit
) {
    liveData.observe(owner) { if (it != null) fn(it) }
}
