/*
 * Maps a subtitle entity with url required, key defaulting to empty and auto-selection only when
 * explicitly true. Each call draws a fresh random UUID as the id, so mapping the same entity twice
 * gives different ids.
 */
package app.di.mapping

import result.Result
import app.playback.Subtitle
import java.util.UUID
import nl.norvovo.shared.data.infi.stream.model.SubtitlesEntity

class SubtitlesMapper {

  fun map(entity: SubtitlesEntity) =
    Result.into {
      Subtitle(
        id = UUID.randomUUID().toString(),
        name = entity.name,
        url = entity.url.requireValue(),
        key = entity.key.orEmpty(),
        isAutoSelected = entity.isAutoSelected == true
      )
    }
}
