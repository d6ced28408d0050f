/*
 * Wraps PlayerFragment.onBitrate as an (Int) -> Unit callback bound to one fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class BitrateRef(private val receiver: PlayerFragment) : (Int) -> Unit {
    fun handleBitrate(bitrate: Int) = PlayerFragment.onBitrate(receiver, bitrate)

    override fun invoke(bitrate: Int) = handleBitrate(bitrate)
}
