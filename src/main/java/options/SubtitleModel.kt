package options

import tracks.SubtitleItem

/** The subtitle tracks the player offers, in order, and the id of the one shown (null: none). */
data class SubtitleModel(
    val items: List<SubtitleItem>,
    val selectedId: String?,
)
