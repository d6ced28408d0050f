/*
 * Adapts PlayerFragment.onDeeplinkLiveModel into a (LiveModel) -> Unit function, handing each
 * received LiveModel unchanged to the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.shared.presentation.ui.live.model.LiveModel

internal class DeeplinkLiveModelReference(private val playerFragment: PlayerFragment) :
    (LiveModel) -> Unit {
    override operator fun invoke(t: LiveModel) {
        playerFragment.onDeeplinkLiveModel(t)
    }
}
