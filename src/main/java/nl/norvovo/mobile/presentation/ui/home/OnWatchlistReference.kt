package nl.norvovo.mobile.presentation.ui.home

import cl.VideoDisplay

/**
 * Typealias for onWatchlist lambda.
 */
private typealias OnWatchlist = (VideoDisplay) -> Unit
