/*
 * Adapts ZapperViewModel.onControlsHide to a (Boolean) -> Unit and holds the view model rather
 * than the fragment.
 */
package nl.norvovo.tv.presentation.ui.player

import cymefen.ZapperViewModel

internal class ControlsHideReference(private val receiver: ZapperViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = receiver.onControlsHide(p1)
}
