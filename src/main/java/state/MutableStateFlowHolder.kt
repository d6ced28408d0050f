package state

/**
 * The view models' event LiveData, under the package some of them import it from.
 */
typealias MutableStateFlowHolder<T> = events.MutableStateFlowHolder<T>
