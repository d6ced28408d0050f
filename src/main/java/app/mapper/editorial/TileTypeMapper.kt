/*
 * Maps editorial tile type strings to content types.
 */
package app.mapper.editorial

import app.content.type.ContentType

class TileTypeMapper {

    /**
     * Only an exact, case-sensitive match on "Video" or "Series" counts; anything else, including
     * null, yields null.
     */
    fun mapType(type: String?): ContentType? =
        when (type) {
            infiVideoType -> ContentType.VIDEO
            infiSeriesType -> ContentType.SERIES
            else -> null
        }

    companion object {
        private const val infiVideoType = "Video"
        private const val infiSeriesType = "Series"
    }
}
