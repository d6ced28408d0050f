/*
 * Identifies one season by id and title, with its episode count.
 */
package broadcast

data class Season(
    val id: String,
    val title: String,
    val episodeCount: Int,
)
