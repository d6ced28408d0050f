package nl.norvovo.shared.presentation.ui.player.view.seekbar

import app.seekbar.segment.NoInstances

/**
 * Receives the seek bar's events: AllSegment when a drag starts, StartOnlyRange for each step,
 * EndSegment past the seek limit, TimeRange on commit, StartSegment on cancel, NoneSegment on a
 * confirm without a drag.
 */
typealias SeekBarViewEventListener = (NoInstances) -> Unit
