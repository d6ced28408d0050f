package app.profile

/** One error the profiles API reports: its code, its type (what went wrong) and a message. */
data class ProfileError(val code: String, val type: String, val message: String)
