/*
 * Maps a content type to its card badge colour: EPG is magenta and VOD is green.
 */
package ui.color

import app.content.ContentType
import app.ui.icon.ContentCardBadge

class TypeColorMapper {
    fun toColor(type: ContentType) = when (type) {
        ContentType.EPG -> ContentCardBadge.MAGENTA
        ContentType.VOD -> ContentCardBadge.GREEN
    }
}
