package function

/**
 * A callback that takes nothing and returns nothing (a retry, a confirm), invoked as `confirm()`.
 */
typealias Callback = () -> Unit
