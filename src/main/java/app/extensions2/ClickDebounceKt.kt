/*
 * Treats taps within 500 ms of the last accepted tap as double clicks, sharing one timestamp
 * across all receivers.
 */
package app.extensions2

private var lastClickTime: Long = 0

fun Any.isDoubleClick(): Boolean {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime < 500) {
        return true
    }

    // Only accepted taps move the timestamp, so each rejected tap is still measured from the last
    // accepted one.
    lastClickTime = System.currentTimeMillis()
    return false
}
