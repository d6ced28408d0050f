package nl.norvovo.shared.presentation.ui.components.model

/** The notification's colour scheme, under the name these screens import it by. */
typealias ButtonVariant = app.broadcast.Sentiment
