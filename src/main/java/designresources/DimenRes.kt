package designresources

import nl.norvovo.mobile.presentation.R

/** Dimensions of the mobile player's components. */
object DimenRes {
    val chapterTextSizeSmall = R.dimen.chapterTextSizeSmall
    val chapterTextSizeLarge = R.dimen.chapterTextSizeLarge
}
