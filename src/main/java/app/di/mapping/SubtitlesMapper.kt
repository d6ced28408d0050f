package app.di.mapping

import app.playback.Subtitle
import java.util.UUID
import nl.norvovo.shared.data.infi.stream.model.SubtitlesEntity

class SubtitlesMapper {

  fun map(entity: SubtitlesEntity) =
    entityRunCatching {
      Subtitle(
        id = UUID.randomUUID().toString(),
        name = entity.name,
        url = entity.url.require(),
        key = entity.key.orEmpty(),
        isAutoSelected = entity.isAutoSelected == true
      )
    }
}
