/*
 * Removes a program from Watch Next by handing the player content straight to
 * WatchNextRepository.removeProgram, unchanged.
 */
package app.watchnext

import app.player5.PlayerContent
import app.watchnext.data.WatchNextRepository

class WatchNextRemover(
    private val watchNextRepository: WatchNextRepository,
) {
    fun removeFromWatchNext(playerContent: PlayerContent) {
        watchNextRepository.removeProgram(playerContent)
    }
}
