package nl.norvovo.mobile.presentation.ui.home

import cl.VideoDisplay

/**
 * Typealias for onContinueWatching lambda.
 */
private typealias OnContinueWatching = (VideoDisplay) -> Unit
