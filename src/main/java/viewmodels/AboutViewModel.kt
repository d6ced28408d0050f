package viewmodels

/** The activity's shared about view model, under the name the about screen imports it by. */
typealias AboutViewModel = about.AboutViewModel
