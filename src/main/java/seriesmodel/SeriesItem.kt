package seriesmodel

/** One series of a list: what its tile shows and the id its clicks report. */
data class SeriesItem(
    val id: String,
    val title: String,
    val imageUrl: String?,
)
