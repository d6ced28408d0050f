package continuation

/** The start flow's "continue" state, under the name the profile tab imports it by. */
typealias ProfileContinueViewModel = profilecontinue.ProfileContinueViewModel
