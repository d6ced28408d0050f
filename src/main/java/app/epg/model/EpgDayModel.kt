/*
 * Holds one selectable EPG day entry; isSelected is a var, so it can change on an existing
 * instance.
 */
package app.epg.model

import app.epg.model2.EpgDay

data class EpgDayModel(
    val id: Int,
    val title: String,
    val epgDay: EpgDay,
    var isSelected: Boolean,
)
