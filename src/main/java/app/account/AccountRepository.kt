package app.account

import api.response.ResponseMapper
import app.chapter.Chapter
import chapters.ChaptersMapper
import result.Result
import result.flatMap

/**
 * Loads a video's chapters (what [app.auth5.AccountLoader] fetches for the player): the service's
 * chapter list, mapped to start times in milliseconds.
 */
class AccountRepository(
    private val chaptersApi: ChaptersApi,
    private val responseMapper: ResponseMapper,
    private val chaptersMapper: ChaptersMapper,
) {
    suspend fun loadAccount(authToken: String, contentId: String): Result<List<Chapter>> =
        Result.suspending { chaptersApi.getChapters(authToken, contentId) }
            .flatMap { responseMapper.mapResponse(it) }
            .flatMap { chaptersMapper.mapChapters(it) }
}
