package social

/**
 * The social channels the help screen links to; the name is reported with the click.
 */
enum class SocialNetwork {
    FACEBOOK,
    TWITTER,
    MAIL,
}
