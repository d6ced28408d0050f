package app.config

/**
 * The feature flags the app knows; id is the flag's id in the feature-flags response.
 */
enum class FeatureFlagKey(val id: String) {
    BITMOVIN_ANALYTICS("bitmovin_analytics"),
    CONVIVA_ANALYTICS("conviva_analytics"),
    SEARCH_RESULTS_V2("search_results_v2"),
    SEARCH_SUGGESTIONS("search_suggestions"),
    SEARCH_EXPLORE_CATEGORIES("search_explore_categories"),
    LIVE_SUBTITLES("live_subtitles"),
    SURROUND_SOUND("surround_sound"),
    PLAYER_DEBUG_INFO("player_debug_info"),
    SHOW_MIDROLL_MARKERS("show_midroll_markers"),
    ONE_TRUST_CONSENT("one_trust_consent"),
    WIDEVINE_L3_PREFERRED("widevine_l3_preferred"),
}
