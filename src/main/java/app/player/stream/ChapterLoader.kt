/*
 * Wraps stream and player content into a FullContent, adding chapters fetched by content id for
 * VOD streams.
 */
package app.player.stream

import app.auth5.AccountLoader
import app.player5.FullContent
import app.player5.PlayerContent
import app.player5.StreamContent
import app.player5.StreamType
import result.getOrNull

class ChapterLoader(
    private val getChapters: AccountLoader,
) {
    suspend fun loadChapters(streamContent: StreamContent, playerContent: PlayerContent): FullContent {
        // Chapters are only fetched for VOD streams
        val chapters = when (streamContent.streamType) {
            StreamType.VOD -> {
                // getOrNull turns a failed fetch into null, so a fetch error and a non-VOD stream
                // both end up as an empty chapter list below.
                getChapters.fetchAccount(playerContent.contentDetail.id).getOrNull()
            }

            else -> null
        }

        return FullContent(
            streamContent = streamContent,
            playerContent = playerContent,
            chapters = chapters ?: emptyList(),
        )
    }
}
