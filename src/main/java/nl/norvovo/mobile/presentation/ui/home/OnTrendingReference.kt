package nl.norvovo.mobile.presentation.ui.home

import cl.VideoDisplay

/**
 * Typealias for onTrending lambda.
 */
private typealias OnTrending = (VideoDisplay) -> Unit
