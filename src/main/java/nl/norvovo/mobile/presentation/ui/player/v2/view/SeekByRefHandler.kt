/*
 * Forwards each delta unchanged to the view's seekBy, just as SeekByHandler does.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

internal class SeekByRefHandler(
    private val view: PlayerUiView
) : (Double) -> Unit {
    override fun invoke(delta: Double) {
        view.seekBy(delta)
    }
}
