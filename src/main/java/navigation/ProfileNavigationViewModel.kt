package navigation

/**
 * The activity's navigation view model, under the name the profile screens take it by: the same
 * [help.HelpViewModel] carries their navigation events and tells the screens the profile changed.
 */
typealias ProfileNavigationViewModel = help.HelpViewModel
