package marketing

/** The marketing SDK's user: who it tracks, and signing them out of it on log-out. */
interface BrazeRepository {

    /** The SDK's current user id, null when it tracks no user. */
    val userId: String?

    fun logout()
}
