package nl.norvovo.shared.presentation.ui.components.model

/** A tag chip's content and look, under the name these screens use. */
typealias TagModel = app.broadcast.TagDisplay
