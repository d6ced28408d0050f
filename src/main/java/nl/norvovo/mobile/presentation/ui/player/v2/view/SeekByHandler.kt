/*
 * Forwards each seek delta, unchanged, to the view's seekBy.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

internal class SeekByHandler(
    private val view: PlayerUiView
) : (Double) -> Unit {
    override fun invoke(delta: Double) {
        view.seekBy(delta)
    }
}
