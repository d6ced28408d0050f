package subscription

/** What the player's login overlay asks the viewer to do; `value` is the entry point reported. */
enum class AccountAction(val value: String) {
    Login("player"),
    Register("player"),
}
