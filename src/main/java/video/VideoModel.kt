package video

/** A video of the mobile rows, as shared and played from them: its id and title. */
data class VideoModel(val id: String, val title: String)
