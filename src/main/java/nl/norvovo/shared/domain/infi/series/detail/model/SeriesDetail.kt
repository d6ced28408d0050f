package nl.norvovo.shared.domain.infi.series.detail.model

/** A series as the screens open it: its id, title and tags. */
data class SeriesDetail(
    val id: String,
    val title: String,
    val tags: List<String> = emptyList(),
)
