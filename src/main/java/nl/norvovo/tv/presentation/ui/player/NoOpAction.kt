/*
 * A shared zero-argument action that does nothing, for callers that require a callback.
 */
package nl.norvovo.tv.presentation.ui.player

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
