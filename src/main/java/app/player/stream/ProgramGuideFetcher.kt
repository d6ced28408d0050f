/*
 * Looks up a progress value for a content key from the user-init data. fetchCountFor maps a player
 * StreamType onto VOD, EPG or no type, and fetchCount refreshes user init through the AuthGuard,
 * then reads the matching progress map. An entry that is not a StreamTrack, or whose isComplete()
 * is true, yields 0.
 */
package app.player.stream

import app.auth4.AuthGuard
import app.auth4.AuthRequestG
import app.player5.StreamType
import result.unwrap
import app.config.StreamTrack
import app.userinit.UserInitRepository

class ProgramGuideFetcher(
    private val userInitRepository: UserInitRepository,
    private val withAuthentication: AuthGuard,
) {
    enum class ContentType { VOD, EPG }

    suspend fun fetchCountFor(
        key: String,
        streamType: StreamType? = null
    ): Int = fetchCount(
        key = key, type = when (streamType) {
            // A null stream type searches both progress maps, VOD first.
            null -> null
            StreamType.VOD -> ContentType.VOD
            // Replay, restart and live all read from the EPG progress map.
            StreamType.REPLAY, StreamType.RESTART, StreamType.LIVE -> ContentType.EPG
        }
    )

    private suspend fun fetchCount(key: String, type: ContentType?): Int {
        // Every call refreshes user init with false as the second argument; if unwrap gives null,
        // the count is 0.
        val userInit = withAuthentication(AuthRequestG { token, _ ->
            userInitRepository.refreshUserInit(token, false)
        }).unwrap() ?: return 0

        return when (type) {
            ContentType.VOD -> (userInit.progressVod[key] as? StreamTrack)?.takeIf { !it.isComplete() }?.progressed()
            ContentType.EPG -> (userInit.progressEpg[key] as? StreamTrack)?.takeIf { !it.isComplete() }?.progressed()
            // With no type, VOD wins; EPG is read only when the VOD entry is missing, not a
            // StreamTrack, or complete.
            null -> (userInit.progressVod[key] as? StreamTrack)?.takeIf { !it.isComplete() }?.progressed()
                ?: (userInit.progressEpg[key] as? StreamTrack)?.takeIf { !it.isComplete() }?.progressed()
        } ?: 0
    }
}
