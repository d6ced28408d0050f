package menus

/** The option sheets the mobile player opens. */
enum class OptionsMenu {
    OPTIONS,
    PLAYER_OPTIONS_V2,
}
