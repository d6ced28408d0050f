package app.ui2

/** The guide channel view's name for [EpgAdapter]. */
typealias BroomEpgAdapter = EpgAdapter
