package placement

import nl.norvovo.shared.data.infi.placement.v2.model.FiltersResponseEntity
import nl.norvovo.shared.data.infi.placement.v2.model.PlacementEntity
import nl.norvovo.shared.data.infi.placement.v2.model.SinglePlacementEntity
import nl.norvovo.shared.data.infi.shared.model.ItemTileListComponentItemsResponseEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedContentTileResponseEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Placements (v2): a page's components (header, placement items, tile lists, filters), one
 * component, and the tiles and filters behind a component's url. id is the signed-in user's
 * authorization (a page and its tiles are asked without one when no one is signed in); token and
 * apikey name the app. A tile list is paged by offset and limit (the url
 * comes without them) and sorted by a sort option's id and direction.
 */
interface PlacementApi {

    @GET("pages/{placementId}")
    suspend fun getPlacement(
        @Header("Authorization") id: String?,
        @Header("Norvovo-AppToken") token: String,
        @Header("Norvovo-ApiKey") apiKey: String,
        @Path("placementId") placementId: String?,
    ): Response<PlacementEntity>

    @GET("components/{componentId}")
    suspend fun getSinglePlacement(
        @Header("Authorization") id: String,
        @Header("Norvovo-AppToken") token: String,
        @Header("Norvovo-ApiKey") apiKey: String,
        @Path("componentId") componentId: String?,
    ): Response<SinglePlacementEntity>

    @GET
    suspend fun getPersonalizedPlacementTiles(
        @Url parsedUrl: String,
        @Header("Authorization") id: String?,
        @Header("Norvovo-AppToken") token: String,
        @Header("Norvovo-ApiKey") apikey: String,
        @Query("sort") sort: String?,
        @Query("sortDirection") sortDirection: String?,
        @Query("offset") width: Int,
        @Query("limit") height: Int,
    ): Response<ItemTileListComponentItemsResponseEntity>

    @POST
    suspend fun getPersonalizedContentTiles(
        @Url parsedUrl: String,
        @Header("Authorization") id: String,
        @Header("Norvovo-AppToken") token: String,
        @Header("Norvovo-ApiKey") apikey: String,
        @Body body: Map<String, String>,
        @Query("sort") sort: String?,
        @Query("sortDirection") sortDirection: String?,
        @Query("offset") width: Int,
        @Query("limit") height: Int,
    ): Response<PersonalizedContentTileResponseEntity>

    @GET
    suspend fun getFilters(
        @Url parsedUrl: String,
        @Header("Authorization") id: String,
        @Header("Norvovo-AppToken") token: String,
        @Header("Norvovo-ApiKey") apikey: String,
    ): Response<FiltersResponseEntity>
}
