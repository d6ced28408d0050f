/*
 * Requests Compose focus, logging rather than rethrowing any IllegalStateException the request
 * throws.
 */
package app.extensions2

import androidx.compose.ui.focus.FocusRequester
import logging.Logger

fun FocusRequester.requestFocusSafely() {
    try {
        requestFocus()
    } catch (e: IllegalStateException) {
        Logger.warn(e, "Failed to request focus")
    }
}
