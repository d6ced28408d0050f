package livedata

/** The detail view model's event LiveData: the one in events under the name its package gives. */
typealias MutableStateFlowHolder<T> = events.MutableStateFlowHolder<T>
