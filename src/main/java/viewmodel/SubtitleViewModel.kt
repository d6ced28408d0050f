package viewmodel

/**
 * The name the mobile player's subtitle sheet uses for the player's subtitle choice: the
 * [subtitles.SubtitlesViewModel] the player feeds with its tracks.
 */
typealias SubtitleViewModel = subtitles.SubtitlesViewModel
