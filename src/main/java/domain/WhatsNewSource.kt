package domain

import app.whatsnew.WhatsNewPage
import result.Result

/** The what's-new pages of the app, read with the caller's authorization ([id]). */
interface WhatsNewSource {
    suspend fun fetchWhatsNew(id: String): Result<List<WhatsNewPage>>
}
