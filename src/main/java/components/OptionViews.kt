package components

/** The player option sheets' rows under the names the tablet subtitle sheet uses. */
typealias OptionView = views.OptionView

typealias TitleView = views.TitleView
