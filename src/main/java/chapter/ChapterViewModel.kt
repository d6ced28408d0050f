package chapter

/** The chapter picked on the player (the chapters view model the player screen shares with its chapter list). */
typealias ChapterViewModel = chaptering.ChaptersViewModel
