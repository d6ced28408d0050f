/*
 * Runs every entry of a progress map through ProgressItemMapper and keeps the same keys, so an
 * empty input gives an empty result.
 */
package app.mapping4

import app.config.StreamTrack
import nl.norvovo.shared.data.infi.init.model.ProgressItemEntity

class ProgressMapMapper(
    private val progressItemMapper: ProgressItemMapper,
) {
    fun map(entities: Map<String, ProgressItemEntity>): Map<String, StreamTrack> {
        return entities.mapValues { (_, value) -> progressItemMapper.map(value) }
    }
}
