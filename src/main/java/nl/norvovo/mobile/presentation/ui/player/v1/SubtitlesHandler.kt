/*
 * Forwards the Boolean subtitles flag to the fragment's onSubtitles.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

internal class SubtitlesHandler(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.onSubtitles(p1)
    }
}
