package repository

import app.components.SortOption
import app.content.ContentTile
import app.content.SeriesTile
import app.content.VideoTile
import result.Result

/**
 * Search over the service's catalogue (implemented by search.SearchRepositoryImpl). Every call takes
 * the term typed and the bearer token of the signed-in profile; the paged ones a page (null: the
 * first) and its size, the typed ones an optional sort.
 */
interface SearchRepository {
    suspend fun searchVideos(searchTerm: String, token: String, page: Int?, pageSize: Int?): Result<List<ContentTile>>

    suspend fun searchSeriesAndMovies(searchTerm: String, token: String, sort: SortOption?): Result<List<ContentTile>>

    suspend fun searchSuggestions(searchTerm: String, token: String, page: Int?, pageSize: Int?): Result<List<SeriesTile>>

    suspend fun searchEpisodes(searchTerm: String, token: String, sort: SortOption?): Result<List<VideoTile>>

    suspend fun searchSeries(searchTerm: String, token: String, page: Int?, pageSize: Int?): Result<List<ContentTile>>
}
