package uiutils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import app.extensions2.resolveAttributeData
import extensions.loadImage

/** Loads url into the view, showing the placeholder until it comes and when it fails. */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int) = loadImage(url, placeholder)

/** The colour a theme attribute holds in this context's theme. */
fun Context.resolveThemeColor(@AttrRes attr: Int): Int = resolveAttributeData(attr)
