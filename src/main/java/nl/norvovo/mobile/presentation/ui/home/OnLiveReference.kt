package nl.norvovo.mobile.presentation.ui.home

import dh.LiveDisplay

/**
 * Typealias for onLive lambda.
 */
private typealias OnLive = (LiveDisplay) -> Unit
