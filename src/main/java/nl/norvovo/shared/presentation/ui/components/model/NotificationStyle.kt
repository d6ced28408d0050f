package nl.norvovo.shared.presentation.ui.components.model

/** The look of a notification (positive, negative...), under the name these screens use. */
typealias NotificationStyle = app.broadcast.Sentiment
