package navigation

/** The activity's navigation view model, under the name some screens import it by. */
typealias HelpViewModel = help.HelpViewModel
