package nl.norvovo.mobile.presentation.ui.epg.model

/** A tap on a guide programme's reminder button. */
data class EpgReminderClick(val locationId: String)
