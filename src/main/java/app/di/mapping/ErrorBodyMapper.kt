package app.di.mapping

import app.playback.ErrorBody
import result.Result
import nl.norvovo.shared.data.infi.stream.model.ErrorBodyEntity

class ErrorBodyMapper {

  fun map(entity: ErrorBodyEntity): Result<ErrorBody> =
    entityRunCatching {
      ErrorBody(
        type = entity.type.require(),
        message = entity.message.require(),
        data = entity.data
          ?.mapNotNull { entry ->
            val key = entry.key
            val value = entry.value
            // Only string values are kept
            if (key != null && value is String) key to value else null
          }
          .orEmpty()
          .toMap()
      )
    }
}
