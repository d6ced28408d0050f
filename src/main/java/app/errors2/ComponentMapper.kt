/*
 * Turns a placement component into a navigation destination for the given content provider, or
 * null when none applies. The component's content type picks the branch. Only CONTENT components
 * modelled as series or video tiles consult ContentSectionMapper to derive a dynamic overview
 * section from their analytics. The other handled types map straight to fixed destinations.
 */
package app.errors2

import app.analytics2.AnalyticsEventParams
import app.analytics2.Destination
import app.component.ContentType
import app.component.TileType
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ComponentMapper(private val contentSectionMapper: ContentSectionMapper) {

    fun mapComponent(
        component: Component,
        contentProviderId: ContentProviderId
    ): Destination? {
        return when (component.type) {
            ContentType.CONTENT -> {
                // A null parameters object gives a null model, which falls to the else branch and
                // yields null.
                when (component.parameters?.model) {
                    TileType.SERIES_TILE, TileType.VIDEO_TILE -> {
                        // Analytics entries that are not AnalyticsEventParams are dropped before
                        // the search. Without a "content_section" key-value pair, the whole branch
                        // yields null.
                        contentSectionMapper.findContentSectionName(component.analytics?.filterIsInstance<AnalyticsEventParams>())
                            ?.let {
                                // Sections for a specific provider are prefixed with its slug;
                                // e.g. slug "kids" and section "top" give "kids_top". For All, the
                                // bare section name is used, as it is for a provider without a slug.
                                val contentSection: String = if (contentProviderId != ContentProviderId.All && contentProviderId.slug != null) {
                                    "${contentProviderId.slug}_$it"
                                } else {
                                    it
                                }
                                Destination.DynamicOverview(contentSection)
                            }
                    }

                    else -> null
                }
            }

            ContentType.CONTINUE_WATCHING -> {
                Destination.ContinueWatching
            }

            ContentType.TRACKED_SERIES -> {
                Destination.TrackedSeries
            }

            ContentType.WATCH_LIST -> {
                Destination.WatchList
            }

            // This type shares the TrackedSeries destination with TRACKED_SERIES.
            ContentType.NEW_IN_TRACKED_SERIES -> {
                Destination.TrackedSeries
            }
            else -> null
        }
    }

}
