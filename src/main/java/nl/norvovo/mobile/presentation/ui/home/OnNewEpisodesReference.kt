package nl.norvovo.mobile.presentation.ui.home

import cl.VideoDisplay

/**
 * Typealias for onNewEpisodes lambda.
 */
private typealias OnNewEpisodes = (VideoDisplay) -> Unit
