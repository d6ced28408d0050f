/*
 * Collects the mappers and the cached-profile lookup that a series row needs, so SeriesRowSource
 * gets them through one constructor argument instead of nine. Each getter returns the same
 * instance that was passed in; nothing is built, copied or cached here. Only six of the nine
 * dependencies have getters, so the other three cannot be reached from outside.
 */
package series.row

import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.SeriesTileMapper
import app.feed.mapper.TileComponentMapper
import app.placement3.PreferredTagTypeMapper
import app.placement3.ShowInfoSubtitleMapper
import app.profile3.GetCachedProfile
import mapping.SeriesModelMapper
import tags.ShowTagMapper

class SeriesRowRequirements(
    private val seriesDisplayMapper: TileComponentMapper,
    private val seriesModelMapper: SeriesModelMapper,
    private val getProfileType: GetCachedProfile,
    private val analyticsMapper: TileMapper,
    private val contentScreenTypeMapper: ContentProviderMapper,
    private val preferredTagTypeMapper: PreferredTagTypeMapper,
    private val showInfoSubtitleMapper: ShowInfoSubtitleMapper,
    private val dynamicSeriesModelMapper: SeriesTileMapper,
    private val showTagMapper: ShowTagMapper,
) {

    fun getAnalyticsMapper(): TileMapper = analyticsMapper

    fun getContentScreenTypeMapper(): ContentProviderMapper = contentScreenTypeMapper

    fun getDynamicSeriesModelMapper(): SeriesTileMapper = dynamicSeriesModelMapper

    /**
     * The getter and the constructor property share the name getProfileType; the property holds
     * the GetCachedProfile used for the child-profile checks in SeriesRowSource.
     */
    fun getProfileType(): GetCachedProfile = getProfileType

    fun getSeriesDisplayMapper(): TileComponentMapper = seriesDisplayMapper

    fun getShowTagMapper(): ShowTagMapper = showTagMapper
}
