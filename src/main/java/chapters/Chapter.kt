package chapters

/** A chapter mark of a video, under the name the video details dialog imports it by. */
typealias Chapter = app.chapter.Chapter
