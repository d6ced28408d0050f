package app.extensions2

import android.content.Intent
import androidx.fragment.app.Fragment
import logging.Logger

/**
 * Any exception, e.g. no activity to handle the intent, is logged instead of thrown.
 */
fun Fragment.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: Exception) {
        Logger.error(e, "Failed to open activity for intent: $intent")
    }
}
