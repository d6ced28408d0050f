package content

import app.content.SeriesTile
import app.content.VideoTile
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import result.Result

/**
 * The components (rows) of a placement page, read with the user's token; a null placement is the home page.
 * The other members read a page of the series tiles behind one row's url ([id]), or of its video tiles.
 */
interface ContentRepository {
    suspend fun getComponents(token: String, placementId: String?): Result<List<Component>>

    suspend fun getProgram(id: String, token: String, start: Int, count: Int): Result<List<SeriesTile>>

    suspend fun getTrailer(id: String, token: String, start: Int, count: Int): Result<List<SeriesTile>>

    suspend fun getRecommendations(id: String, token: String, start: Int, count: Int): Result<List<VideoTile>>

    suspend fun getWatchHistory(id: String, token: String, start: Int, count: Int): Result<List<VideoTile>>
}
