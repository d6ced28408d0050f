package player

/** The player's subtitles view model (the one the phone sheet takes as viewmodel.SubtitleViewModel), as the tablet sheet names it. */
typealias SubsViewModel = subtitles.SubtitlesViewModel
