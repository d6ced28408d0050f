package app.whatsnew

import result.Result

/** The account's what's-new pages, asked with the bearer token that AuthGuard hands on. */
interface WhatsNewSource {
    suspend fun getItems(token: String): Result<List<WhatsNewPage>>
}

/** The pages from the what's-new endpoint. */
class WhatsNewApiSource(private val api: WhatsNewApi) : WhatsNewSource {
    override suspend fun getItems(token: String): Result<List<WhatsNewPage>> = Result.call { api.getItems(token) }
}
