/*
 * Maps the raw type string to ContentType and accepts only the exact, case-sensitive values
 * "Episode" and "Movie"; any other value returns a failure that names it.
 */
package content.detail

import result.FlowResult
import content2.ContentType

class ContentTypeMapper {
    fun mapContentType(entity: String): FlowResult<ContentType> {
        return when (entity) {
            "Episode" -> FlowResult.success(ContentType.EPISODE)
            "Movie" -> FlowResult.success(ContentType.MOVIE)
            else -> FlowResult.failure(IllegalArgumentException("Unknown content type $entity"))
        }
    }
}
