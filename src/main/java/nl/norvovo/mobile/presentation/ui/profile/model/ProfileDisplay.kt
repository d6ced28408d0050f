package nl.norvovo.mobile.presentation.ui.profile.model

/**
 * What the profile tab shows of the account: the selected profile's [name], whether someone is
 * [loggedIn], whether the inbox holds unread messages ([inboxActive]) and whether the settings and
 * cast group is offered ([menuGroupThreeVisible]: not on a kids profile).
 */
data class ProfileDisplay(
    val name: String,
    val loggedIn: Boolean,
    val inboxActive: Boolean,
    val menuGroupThreeVisible: Boolean,
)
