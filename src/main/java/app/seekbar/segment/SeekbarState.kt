package app.seekbar.segment

/** The seek bar's idle/dragging state, under the name the seek bar view uses. */
typealias SeekbarState = SeekState
