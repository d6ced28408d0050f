package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The source's values as one-off events: each value set reaches the observers once, so a view
 * that observes again is not sent an event it already had.
 */
fun <T> LiveData<T>.asSingleEvent(): LiveData<T> {
    val events = object : MediatorLiveData<T>() {
        private var pending = false

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value ->
                if (pending) {
                    pending = false
                    observer.onChanged(value)
                }
            }
        }

        override fun setValue(value: T?) {
            pending = true
            super.setValue(value)
        }
    }
    events.addSource(this) { events.value = it }
    return events
}
