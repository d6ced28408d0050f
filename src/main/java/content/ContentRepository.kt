package content

import app.content.SeriesTile
import app.content.VideoTile
import app.content.type.HighlightedTile
import app.epg.model2.EpgLocationsByChannel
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

    /** A recent-items row's video tiles behind its url ([id]); like the other video rows, the first [count] ([cursor], the last tile's id, is not sent). */
    suspend fun getReplay(id: String, token: String, cursor: String, count: Int): Result<List<VideoTile>>

    /** An editorial row's first [count] highlighted tiles from [start], behind the row's url ([id]). */
    suspend fun getSeries(id: String, token: String, count: Int, start: Int): Result<List<HighlightedTile>>

    /** A live row's channels with their programmes, behind the row's url ([id]). */
    suspend fun getSwitchSetting(id: String, token: String, hideUnavailable: Boolean, subscriptionGroup: String, withChannels: Boolean, withStreaming: Boolean): Result<List<EpgLocationsByChannel>>
}
