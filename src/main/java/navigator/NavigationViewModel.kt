package navigator

/** The activity's navigation (the screens send NavigateEvents), under the name the series detail imports it by. */
typealias NavigationViewModel = help.HelpViewModel
