package app.ui.state

/**
 * The home screen's name for the effects its rows emit.
 */
typealias PlacementEvent = UiEffect
