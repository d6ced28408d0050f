package content2

/**
 * The season an episode belongs to; only its id is known.
 */
data class Season(
    val id: String,
)
