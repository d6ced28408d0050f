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
