/*
 * Maps a placement component's id to the channel types it offers, using a fixed set of known ids.
 */
package app.placement3

import app.content.ChannelType
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class ComponentFeatureMapper {

    fun featuresFor(component: Component): List<ChannelType> {
        // Ids must match exactly; any other id yields an empty list, not an error.
        return when (component.id) {
            "movies", "npo_movies" -> listOf(ChannelType.MOVIE)
            "watch_in_advance" -> listOf(ChannelType.NEW_EPISODE, ChannelType.WATCH_IN_ADVANCE)
            else -> emptyList()
        }
    }
}
