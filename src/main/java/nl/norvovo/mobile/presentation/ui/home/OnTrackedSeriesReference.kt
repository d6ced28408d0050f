package nl.norvovo.mobile.presentation.ui.home

import sk.SeriesDisplay

/**
 * Typealias for onTrackedSeries lambda.
 */
private typealias OnTrackedSeries = (SeriesDisplay) -> Unit
