package broadcast

/**
 * Age advice of a programme; NONE when it has none or an unknown one.
 */
enum class AgeRating {
    ALL_AGES,
    SIX,
    NINE,
    TWELVE,
    SIXTEEN,
    EIGHTEEN,
    NONE,
}
