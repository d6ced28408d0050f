package app.di.mapping

import app.mapping.ImageUrlMapper
import app.playback.ItemMetadata
import nl.norvovo.shared.data.infi.stream.model.ItemMetadataEntity

class ItemMetadataMapper(private val imageSizesMapper: ImageUrlMapper) {

  fun map(entity: ItemMetadataEntity) =
    entityRunCatching {
      ItemMetadata(
        id = entity.id.require(),
        title = entity.title.orEmpty(),
        subtitle = entity.subtitle,
        description = entity.description.orEmpty(),
        poster = entity.posterUrl?.let(imageSizesMapper::imageUrlsForHeight),
      )
    }
}
