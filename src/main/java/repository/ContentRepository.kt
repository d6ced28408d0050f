package repository

import content2.ContentDetail
import result.Result

/**
 * One content's detail from the service (what the player shows and reports on). [token] is null
 * for a visitor; [channelId] names the channel of a guide item; [refresh] skips a kept copy.
 */
interface ContentRepository {
    suspend fun fetch(token: String?, contentId: String, channelId: String?, refresh: Boolean): Result<ContentDetail>
}
