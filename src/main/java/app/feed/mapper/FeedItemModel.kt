package app.feed.mapper

/** A row of the home as the feed mappers hand it to the rows: a labeled item with its load state. */
typealias FeedItemModel = app.ui.state.LabeledItem
