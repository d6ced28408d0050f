package series

/** A series of the mobile rows, as shared from them: its id and title. */
data class SeriesModel(val id: String, val title: String)
