package playback

/** Where a play started, by its tracking label. */
sealed class PlaySource(private val label: String) {
    object Detail : PlaySource("detail")

    fun label(): String = label
}
