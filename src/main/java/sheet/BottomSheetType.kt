package sheet

/** The bottom sheets a screen can open through navigation. */
enum class BottomSheetType {
    /** The kebab sheet of an item (the options view model says for what). */
    OPTIONS,

    /** The player's options menu (quality, subtitles, help). */
    PLAYER_OPTIONS,
}
