package app.presenters

/** The card presenters of this package extend the TV presenters' base. */
typealias BasePresenter = presenters.BasePresenter
