package util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import extensions.loadImage

/** Loads the image at [url] into this view, showing [defaultImage] while it loads and when it fails. */
fun ImageView.load(url: String?, @DrawableRes defaultImage: Int) = loadImage(url, defaultImage)
