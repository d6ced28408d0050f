package detail

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * Small coroutine helper that loads EPG detail and play config in one place.
 */
private class LoadContentCoroutine(
    private val seriesId: String?,
    private val playConfig: PlayConfig?,
    private val viewModel: DetailViewModel,
) {
    /**
     * Calls run in order, EPG detail before play config. A null input skips its call only.
     */
    suspend fun run() {
        seriesId?.let { viewModel.loadEpgDetail(it) }

        playConfig?.let { viewModel.loadPlayConfig(it) }
    }
}
