/*
 * Groups a highlighted entry's id, content type, texts, image and logo strings, and its click
 * action.
 */
package highlight

import action.ClickAction
import content.ContentType

data class HighlightedModel(
    val id: String,
    val type: ContentType,
    val label: String?,
    val title: String,
    val subtitle: String,
    val image: String,
    val logo: String,
    val onItemClicked: ClickAction<Unit>
)
