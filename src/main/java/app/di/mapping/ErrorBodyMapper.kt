/*
 * Converts an error body entity into ErrorBody inside Result, requiring type and message. The data
 * map keeps only entries with a non-null key and a String value, and a null map gives an empty
 * one.
 */
package app.di.mapping

import app.playback.ErrorBody
import result.Result
import nl.norvovo.shared.data.infi.stream.model.ErrorBodyEntity

class ErrorBodyMapper {

  fun map(entity: ErrorBodyEntity): Result<ErrorBody> =
    Result.into {
      ErrorBody(
        type = entity.type.requireValue(),
        message = entity.message.requireValue(),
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
