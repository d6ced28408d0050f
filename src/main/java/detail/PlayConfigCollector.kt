/*
 * Forwards each received player content to the view model together with the config's autoplay
 * flag.
 */
package detail

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import app.player5.PlayerContent

private class PlayConfigCollector(
    private val viewModel: DetailViewModel,
    private val playConfig: PlayConfig,
) {
    suspend operator fun invoke(value: PlayerContent) {
        // A null preferLowLatency counts as false.
        val autoplay = playConfig.preferLowLatency?.let { it } ?: false
        viewModel.applyPlayerContent(value, autoplay)
    }
}
