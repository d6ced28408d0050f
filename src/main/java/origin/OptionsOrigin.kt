package origin

/** Where the options sheet was opened from. */
enum class OptionsOrigin {
    OPTIONS,
}
