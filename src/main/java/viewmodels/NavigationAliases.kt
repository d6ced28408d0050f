package viewmodels

/** The activity's navigation view model, under the name the tablet profile select screen imports it by. */
typealias HelpViewModel = help.HelpViewModel

/** The profile-change view model, under the name the tablet profile select screen imports it by. */
typealias ProfileNavigationViewModel = navigation.ProfileNavigationViewModel
