/*
 * Maps "Epg" and "Vod" to content types; any other value or null gives null.
 */
package video.mapper

import app.content.ContentType

class VideoCategoryTypeMapper {

    fun mapCategoryType(typeModel: String?): ContentType? = when(typeModel) {
        "Epg" -> ContentType.EPG
        "Vod" -> ContentType.VOD
        else -> null
    }
}
