/*
 * Forwards each Boolean it receives unchanged to the wrapped fragment's initChromecast call.
 */
package nl.norvovo.mobile.presentation.ui.home

/**
 * Passes HomeFragment.initChromecast as a function.
 */
internal class InitChromecastFunction(private val receiver: HomeFragment) :
    (Boolean) -> Unit {

    override fun invoke(p1: Boolean) = receiver.initChromecast(p1)
}
