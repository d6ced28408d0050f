package video

/** How a video from a list is played: as its stream (start or continue). */
enum class VideoTypes {
    STREAM,
}
