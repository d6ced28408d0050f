package app.extensions2

import android.view.LayoutInflater
import android.view.View

/** The inflater of the view's context, for views that inflate their own binding. */
val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun inflaterFor(view: View): LayoutInflater = LayoutInflater.from(view.context)

fun layoutInflaterFor(view: View): LayoutInflater = LayoutInflater.from(view.context)

fun View.layoutInflaterOf(): LayoutInflater = LayoutInflater.from(context)

/** The resolved value of a theme attribute, such as a colour. */
fun android.content.Context.resolveAttribute(@androidx.annotation.AttrRes attr: Int): Int = resolveAttributeData(attr)

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

/** See [isActivityAlive]: false only for a destroyed or finishing activity. */
fun android.content.Context.isActivityAlive(): Boolean = isActivityAlive(this)

/** The resource id a theme attribute points at (a style or text appearance); 0 when unset. */
fun android.content.Context.resolveAttributeResourceId(@androidx.annotation.AttrRes attr: Int): Int = resolveAttribute2(attr).resourceId

/** The theme attribute's value as a TypedValue, references resolved. */
fun android.content.Context.resolveAttributeTypedValue(@androidx.annotation.AttrRes attr: Int): android.util.TypedValue = resolveAttribute2(attr)
