package nl.norvovo.mobile.presentation.ui.epg.model

/** A tap on a guide programme (or on one of its buttons), by the programme's location id. */
data class EpgLocationClick(val locationId: String)
