/*
 * Finds the first SourceType whose value equals the string exactly; with no match, any case
 * difference included, it fails with InvalidResponseBody naming the string.
 */
package app.di.mapping

import app.error.InvalidResponseBody
import app.playback.SourceType
import result.Result

class SourceTypeMapper {

  fun map(entity: String): Result<SourceType> =
    SourceType.entries
      .firstOrNull { value -> value.value == entity }
      ?.let { sourceType -> Result.success(sourceType) }
      ?: Result.failure(InvalidResponseBody(detail = "unknown source type $entity"))
}
