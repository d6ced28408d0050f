package events

import androidx.lifecycle.MutableLiveData

/**
 * LiveData a view model emits events through; an emit may come from any thread.
 */
class MutableStateFlowHolder<T> : MutableLiveData<T>() {
    fun emit(value: T) {
        postValue(value)
    }
}
