/*
 * Adapts the view's onPlayerError into a function value that passes each player ErrorEvent
 * straight through.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import com.bitmovin.player.api.deficiency.ErrorEvent

internal class PlayerErrorHandler(
    private val view: PlayerUiView
) : (ErrorEvent) -> Unit {
    override fun invoke(errorEvent: ErrorEvent) {
        view.onPlayerError(errorEvent)
    }
}
