/*
 * Converts one progress entity into a StreamTrack, treating a missing progress or duration as 0
 * and a missing watched flag as false.
 */
package app.mapping4

import app.config.StreamTrack
import nl.norvovo.shared.data.infi.init.model.ProgressItemEntity

class ProgressItemMapper {
    fun map(entity: ProgressItemEntity): StreamTrack {
        return StreamTrack(
            progress = entity.progress ?: 0,
            duration = entity.duration ?: 0,
            fullyWatched = entity.isFullyWatched ?: false,
        )
    }
}
