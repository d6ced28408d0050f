package views

/** The name the tablet quality sheet uses for the heading of a player option sheet. */
typealias OptionsTitleView = TitleView
