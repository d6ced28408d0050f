package playback

/** Plays a video picked from a list, under the name the video overview imports it by. */
typealias PlaybackViewModel = player.PlayerViewModel
