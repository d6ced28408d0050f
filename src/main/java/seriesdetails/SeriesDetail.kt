package seriesdetails

/** The series a shortcut leads to: its id, title and thumbnail. */
data class SeriesDetail(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val genres: List<String> = emptyList(),
)
