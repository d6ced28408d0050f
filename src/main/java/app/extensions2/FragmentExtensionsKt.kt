/*
 * Fragment helpers: starting an activity with any exception logged instead of thrown, and building
 * a ViewBindingProperty from this fragment and a factory that maps a View to a binding.
 */
package app.extensions2

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import logging.Logger

fun Fragment.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: Exception) {
        Logger.error(e, "Failed to open activity for intent: $intent")
    }
}

fun <T> Fragment.viewBinding(
    viewBindingFactory: Function1<View, T>
): ViewBindingProperty<Fragment, T> {
    return ViewBindingProperty(
        this,
        viewBindingFactory,
    )
}
