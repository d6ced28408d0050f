package app.event

/** The guide view model's name for [events.MutableStateFlowHolder]: LiveData that one-off events are posted through. */
typealias LiveEvent<T> = events.MutableStateFlowHolder<T>
