/*
 * Builds one ContentActionHandler per placement component. The loader and mappers injected here
 * are shared by every handler, and the component, scope and provider id come from each create
 * call.
 */
package app.mapping3

import app.epg.detail.EpgDetailMapper
import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.LiveRowMapper
import app.placement.SeriesRowPlacementItem
import app.rows.RowSourceFactory
import app.row.SwitchSettingLoader
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ContentActionHandlerFactory(
    private val getEpgLocations: SwitchSettingLoader,
    private val liveRowMapper: LiveRowMapper,
    private val analyticsMapper: TileMapper,
    private val contentScreenTypeMapper: ContentProviderMapper,
    private val epgDetailModelMapper: EpgDetailMapper,
    private val dateTimeProvider: AppSettings
) : RowSourceFactory {

    /**
     * Returns a new handler on each call and caches nothing, so each handler keeps the scope it
     * was given.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId
    ): SeriesRowPlacementItem {
        return ContentActionHandler(
            component,
            unconfinedScope,
            contentProviderId,
            getEpgLocations,
            liveRowMapper,
            analyticsMapper,
            contentScreenTypeMapper,
            epgDetailModelMapper,
            dateTimeProvider
        )
    }
}
