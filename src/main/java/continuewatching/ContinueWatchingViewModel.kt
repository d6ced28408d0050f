package continuewatching

/** Whether casting can be used, as the video overview reads it (the activity's AboutViewModel). */
typealias ContinueWatchingViewModel = about.AboutViewModel
