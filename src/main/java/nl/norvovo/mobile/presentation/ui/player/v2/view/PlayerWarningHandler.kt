/*
 * Passes each player WarningEvent unchanged to the view's onPlayerWarning, as a function value.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import com.bitmovin.player.api.deficiency.WarningEvent

internal class PlayerWarningHandler(
    private val view: PlayerUiView
) : (WarningEvent) -> Unit {
    override fun invoke(warningEvent: WarningEvent) {
        view.onPlayerWarning(warningEvent)
    }
}
