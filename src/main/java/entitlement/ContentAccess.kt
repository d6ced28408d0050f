package entitlement

/** How the content being played is reached: as an episode of a series (with its season) or on its own. */
sealed class ContentAccess {
    data class Series(val seriesId: String, val seasonId: String?) : ContentAccess()
    object Single : ContentAccess()
}
