package nl.norvovo.mobile.presentation.ui.home

import dh.IxriLinDisplay

/**
 * Typealias for onLive lambda.
 */
private typealias OnLive = (IxriLinDisplay) -> Unit
