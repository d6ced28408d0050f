package nl.norvovo.mobile.presentation.ui.player.v2

import b9.ClickAction

/** Callback that does nothing when invoked. */
internal object NoOpClickAction : ClickAction {
    fun noOp() {}

    /**
     * Has no state and no side effects, so invoking it any number of times is harmless.
     */
    override fun invoke() {
        noOp()
    }
}
