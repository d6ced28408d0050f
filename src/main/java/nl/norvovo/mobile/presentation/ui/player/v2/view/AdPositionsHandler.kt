/*
 * Forwards each received ad position list, unchanged, to the view's onAdPositions.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

internal class AdPositionsHandler(
    private val view: PlayerUiView
) : (List<*>) -> Unit {
    override fun invoke(positions: List<*>) {
        view.onAdPositions(positions)
    }
}
