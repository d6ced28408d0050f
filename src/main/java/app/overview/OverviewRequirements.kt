/*
 * Bundles the collaborators an OverviewPresenter needs into one constructor argument; the
 * presenter reads them through its open getters instead of taking each one itself.
 */
package app.overview

import android.content.res.Resources
import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.PlacementRowMapper
import app.feed.mapper.VideoTileMapper
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.mapping2.ContentItemMapper
import app.placement3.ComponentFeatureMapper
import app.placement3.ComponentMovieFilter
import app.profile3.GetCachedProfile
import app.settings.AppSettings

/**
 * Every member is a val set at construction; only videoModelMapper is private, so the presenter's
 * getters cannot reach it.
 */
class OverviewRequirements(
    val resources: Resources,
    val videoDisplayMapper: PlacementRowMapper,
    private val videoModelMapper: ContentItemMapper,
    val getProfileType: GetCachedProfile,
    val analyticsMapper: TileMapper,
    val contentScreenTypeMapper: ContentProviderMapper,
    val preferredTagTypeMapper: ComponentFeatureMapper,
    val showInfoSubtitleMapper: ComponentMovieFilter,
    val dynamicVideoModelMapper: VideoTileMapper,
    val isSeriesTracked: UserInitRefresher,
    val getProgressPercentage: UserInitFetcher,
    val dateTimeProvider: AppSettings
)
