package app.ui.detail

/** The detail overview row shows its model in the detail content view. */
typealias DetailOverviewView = DetailContentView
