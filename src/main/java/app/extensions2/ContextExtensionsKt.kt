/*
 * Context helpers that unwrap ContextWrapper chains to reach an Activity, check whether a context
 * is still usable, show or hide the soft keyboard, and detect spoken-feedback accessibility
 * services. They also resolve theme attributes, and withTheme builds on that resolution to wrap a
 * context in a themed wrapper.
 */
package app.extensions2

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes

/**
 * Recurses through ContextWrapper layers until an Activity is found; a context that is neither an
 * Activity nor a wrapper ends the search with null.
 */
fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> {
            null
        }
    }
}

fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

/**
 * Hides the keyboard
 */
fun Context.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        val activity = findActivity()
        // With no activity or no focused view, a new unattached View supplies the window token
        // instead.
        val view = activity?.currentFocus ?: View(this@hideKeyboard)
        hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Application contexts and unknown non-wrapper contexts count as alive; an Activity counts only if
 * neither destroyed nor finishing; wrappers are judged by their base context.
 */
fun isActivityAlive(context: Context?): Boolean {
    return when (context) {
        null -> false
        is Application -> true
        is Activity -> !context.isDestroyed && !context.isFinishing
        is ContextWrapper -> isActivityAlive(context.baseContext)
        else -> true
    }
}

fun Context.isAccessibilityServiceEnabled(): Boolean {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    // True only when the manager exists, accessibility is enabled, and at least one enabled
    // service gives spoken feedback.
    return accessibilityManager != null &&
            accessibilityManager.isEnabled &&
            accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
}

fun Context.resolveAttributeData(attr: Int, resolveRefs: Boolean = true): Int {
    return resolveAttribute2(attr, resolveRefs).data
}

fun Context.resolveAttribute2(attr: Int, resolveRefs: Boolean = true): TypedValue {
    val outValue = TypedValue()
    // The Boolean result is not checked, so an unresolved attribute returns a fresh TypedValue
    // unchanged.
    theme.resolveAttribute(attr, outValue, resolveRefs)
    return outValue
}

fun Context.showKeyboard(view: View) {
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 1)
}

/**
 * Wraps this [Context] in a theme [ContextThemeWrapper].
 *
 * @param styleRes the theme attribute that resolves to the style to apply
 */
fun Context.withTheme(@AttrRes styleRes: Int): Context {
    // The attribute is resolved, following references by default, and its data value is used as
    // the theme's style resource.
    return ContextThemeWrapper(this, resolveAttributeData(styleRes))
}
