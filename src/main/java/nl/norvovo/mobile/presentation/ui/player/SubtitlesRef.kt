/*
 * Passes the subtitles on/off flag to PlayerFragment.onSubtitles for the bound fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class SubtitlesRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    fun handleSubtitles(on: Boolean) = PlayerFragment.onSubtitles(receiver, on)

    override fun invoke(on: Boolean) = handleSubtitles(on)
}
