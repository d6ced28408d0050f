package app.search.model

/**
 * A tooltip that is shown once. A profile scoped one is remembered per profile.
 */
enum class ProfileSettingRequest(val isProfileScoped: Boolean) {
    TV_MODE(true),
    VOD_PLAYER(true),
    VOD_REPLACE(true),
    LIVE_ONLY_PLAYER(true),
    LIVE_ONLY_EK_PLAYER(true),
    CHAPTERS(true),
    FULLSCREEN(true),
    LIVE_PLAYER_HUD(true),
    LIVE_PLAYER_RESTART(true),
    LIVE_PLAYER_BACK_TO_LIVE(true),
    SERIES_DETAIL(true),
    PLACEMENT_CATEGORIES(true),
    UPSELL(true),
    WATCHLIST(true),
    PROFILES(false),
}
