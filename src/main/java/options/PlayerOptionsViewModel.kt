package options

/**
 * The name the player's options menu uses for the player's options shared on the activity (quality,
 * subtitle setting, help and debug entries): one model with the quality sheet's.
 */
typealias PlayerOptionsViewModel = viewmodel.PlayerViewModel
