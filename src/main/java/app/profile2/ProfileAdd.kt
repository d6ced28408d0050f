package app.profile2

/**
 * The "add profile" tile of the profile list was clicked.
 */
object ProfileAdd : ProfileAction()
