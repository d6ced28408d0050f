/*
 * Maps a layout type name to a CardStyle, failing on any other name.
 */
package app.placement.mapper

import app.components.CardStyle
import result.Result

class LayoutTypeMapper {

    fun mapLayoutType(
        entity: String
    ): Result<CardStyle> {
        // Matching is exact and case-sensitive, so "card" fails.
        return when (entity) {
            "Poster" -> Result.success(CardStyle.POSTER)
            "Card" -> Result.success(CardStyle.CARD)
            "List" -> Result.success(CardStyle.LIST)
            else -> Result.failure(IllegalArgumentException("unknown layout type $entity"))
        }
    }
}
