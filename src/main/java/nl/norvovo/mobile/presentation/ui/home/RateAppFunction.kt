/*
 * Forwards each Play Core ReviewInfo it receives unchanged to the wrapped fragment's rateApp call.
 */
package nl.norvovo.mobile.presentation.ui.home

import com.google.android.play.core.review.ReviewInfo

/**
 * Passes HomeFragment.rateApp as a function.
 */
internal class RateAppFunction(private val receiver: HomeFragment) : (ReviewInfo) -> Unit {

    override fun invoke(p1: ReviewInfo) = receiver.rateApp(p1)
}
