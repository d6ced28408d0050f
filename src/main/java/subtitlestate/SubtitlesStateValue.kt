package subtitlestate

/** Whether the playing stream has subtitles, and whether the profile has them switched on. */
data class SubtitlesStateValue(
    val hasAvailableSubtitles: Boolean,
    val isSubtitleSettingEnabled: Boolean,
)
