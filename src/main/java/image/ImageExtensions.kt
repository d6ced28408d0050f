package image

import android.widget.ImageView
import extensions.loadImage
import nl.norvovo.mobile.presentation.R

/** Loads a channel or broadcaster logo, with the plain logo placeholder while it loads or when it fails. */
fun ImageView.loadImageWithLogoPlaceholder(url: String?) = loadImage(url, R.drawable.placeholder)
