package chaptermodels

/** A chapter mark of a video, under the name the mobile chapter list imports it by. */
typealias Chapter = app.chapter.Chapter
