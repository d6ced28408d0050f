/*
 * Function object that forwards each cast PlayConfig it receives, unchanged, to the fragment's
 * onCastContentChanged, so that method can be passed as a callback.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

internal class CastContentChangedHandler(private val receiver: PlayerFragment) : (nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig) -> Unit {
    override fun invoke(p1: nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig) {
        receiver.onCastContentChanged(p1)
    }
}
