package menu

/** The navigation view model the mobile dialogs send their [navigation.NavigateEvent]s through: the activity's. */
typealias NavigationViewModel = help.HelpViewModel
