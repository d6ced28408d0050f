/*
 * Adds LiveData helpers: one observes while skipping null values, and one mirrors a source through
 * a MediatorLiveData that copies each emitted value.
 */
package app.extensions2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <X> LiveData<out X?>.observeNonNull(owner: LifecycleOwner, fn: Function1<X, Any?>) {
    observe(owner) { x ->
        x?.let(fn)
    }
}

fun <X> LiveData<X>.mirror(): LiveData<X> {
    val result = MediatorLiveData<X>()
    result.addSource(this) { result.value = it }
    return result
}
