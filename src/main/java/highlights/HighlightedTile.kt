package highlights

/** One highlighted item of the home's carousel: what it shows and the content it opens. */
data class HighlightedTile(
    val id: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
)
