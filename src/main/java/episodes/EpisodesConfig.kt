/*
 * Holds nullable series, content and season ids, plus isVod, which defaults to false.
 */
package episodes

data class EpisodesConfig(
    val seriesId: String?,
    val contentId: String?,
    val seasonId: String?,
    val isVod: Boolean = false,
)
