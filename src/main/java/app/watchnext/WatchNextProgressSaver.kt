package app.watchnext

import app.player5.PlayerContent
import app.watchnext.data.WatchNextRepository

class WatchNextProgressSaver(
    private val watchNextRepository: WatchNextRepository,
) {
    /**
     * Position and duration pass through unchanged, in whatever units WatchNextRepository.addOrUpdateProgram
     * expects.
     */
    fun saveProgress(
        playerContent: PlayerContent,
        position: Long,
        duration: Long,
    ) {
        watchNextRepository.addOrUpdateProgram(playerContent, position, duration)
    }
}
