/*
 * Routes a no-argument retry callback to the fragment's player-retry handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

@Suppress("ktlint", "detekt")
internal class PlayerRetryRef(
    private val fragment: PlayerFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.onPlayerRetry()
    }
}
