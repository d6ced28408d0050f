package profile

/** The notifications inbox's view model, under the name the inbox screen imports it by. */
typealias ProfileContinueViewModel = inbox.NotificationsViewModel
