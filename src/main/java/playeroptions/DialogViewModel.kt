package playeroptions

/** The name the player's tablet options use for the player's options shared on the activity. */
typealias DialogViewModel = viewmodel.PlayerViewModel
