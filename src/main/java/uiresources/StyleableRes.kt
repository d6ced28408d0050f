/*
 * Ties the two styleable arrays to their attribute indexes. An index field is only meaningful on
 * the TypedArray obtained with its own array.
 */
package uiresources

import nl.norvovo.mobile.presentation.R

/** Styleables of the mobile widgets. */
object StyleableRes {
    val loadingView = R.styleable.LoadingView
    val loadingViewBackgroundAlpha = R.styleable.LoadingView_backgroundAlpha
    val chevronToggleButton = R.styleable.ChevronToggleButtonView
    val chevronToggleButtonIconTint = R.styleable.ChevronToggleButtonView_iconTint
    val chevronToggleButtonBackgroundImage = R.styleable.ChevronToggleButtonView_backgroundImage
}
