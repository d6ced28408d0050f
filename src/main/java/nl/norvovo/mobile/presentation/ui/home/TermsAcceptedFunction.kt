/*
 * Forwards each Boolean it receives unchanged to the wrapped fragment's onIsTermsAccepted call.
 */
package nl.norvovo.mobile.presentation.ui.home

/**
 * Passes HomeFragment.onIsTermsAccepted as a function.
 */
internal class TermsAcceptedFunction(private val receiver: HomeFragment) :
    (Boolean) -> Unit {

    override fun invoke(p1: Boolean) = receiver.onIsTermsAccepted(p1)
}
