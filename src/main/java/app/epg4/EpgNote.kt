/*
 * Data holder pairing a note type with an optional drawable icon and text.
 */
package app.epg4

import androidx.annotation.DrawableRes

data class EpgNote(
    val type: EpgNoteType,
    @DrawableRes
    val iconRes: Int?,
    val text: String
)
