package profile

/**
 * Where the add-profile flow is entered from.
 */
enum class ProfileEntryPoint {
    WELCOME,
    HELP,
    PROFILE_SELECT,
    PROFILE_ADD,
    PROFILE_MANAGE,
    SETTINGS,
    NOTIFICATIONS,
    WATCH_HISTORY,
    QUALITY_OPTION_V2,
    /** The options sheet (the tablet series detail's episode options). */
    OPTIONS,
}
