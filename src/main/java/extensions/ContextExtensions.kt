package extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.accessibility.AccessibilityManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import logging.Logger

/*
 * Theme and attribute helpers of the views, and intent helpers of the screens.
 */

/** The attribute's value in this context's theme; an unknown attribute leaves it empty. */
fun Context.resolveAttr(@AttrRes attr: Int, resolveRefs: Boolean = true): TypedValue =
    TypedValue().also { theme.resolveAttribute(attr, it, resolveRefs) }

fun Context.resolveAttribute(@AttrRes attr: Int): TypedValue = resolveAttr(attr)

/** The resource id the attribute points at (a style, drawable or text appearance). */
fun Context.resolveResourceId(@AttrRes attr: Int): Int = resolveAttr(attr).resourceId

fun Context.resolveAttributeId(@AttrRes attr: Int): Int = resolveResourceId(attr)

fun Context.resolveTextAppearance(@AttrRes attr: Int): Int = resolveResourceId(attr)

fun Context.resolveBooleanAttribute(@AttrRes attr: Int): Boolean = resolveAttr(attr).data != 0

/** The colour the attribute holds, following a reference to a colour resource. */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val value = resolveAttr(attr)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

@ColorInt
fun Context.colorFromAttr(@AttrRes attr: Int): Int = resolveColor(attr)

@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int, resolveRefs: Boolean = true): Int {
    val value = resolveAttr(attr, resolveRefs)
    return if (resolveRefs && value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

@ColorInt
fun Context.tintColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

/** This context with the style that the theme attribute names laid over its theme. */
fun Context.themedContext(@AttrRes themeAttr: Int): Context = ContextThemeWrapper(this, resolveResourceId(themeAttr))

fun Context.withThemeOverlay(@AttrRes themeAttr: Int): Context = themedContext(themeAttr)

/** This context with the given style laid over its theme. */
fun Context.withStyle(@StyleRes style: Int): Context = ContextThemeWrapper(this, style)

fun themed(context: Context, @StyleRes style: Int): Context = context.withStyle(style)

fun Context.isAccessibilityEnabled(): Boolean =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true

fun isTablet(context: Context): Boolean =
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE

/** Starts the intent; with no app to handle it the failure is logged. */
fun Fragment.startIntent(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.error(e, "No activity for $intent")
    }
}

fun Fragment.openIntent(intent: Intent) = startIntent(intent)

/** True when the fragment has no host (detached, or not yet attached). */
fun Fragment.isNotAttached(): Boolean = !isAdded || activity == null

fun Fragment.isUnavailable(): Boolean = isNotAttached() || view == null

@JvmName("themedContextOf")
fun themedContext(context: Context, @AttrRes themeAttr: Int): Context = context.themedContext(themeAttr)
