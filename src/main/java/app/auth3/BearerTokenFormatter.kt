package app.auth3

/**
 * Formats an access token into a Bearer authorization header.
 */
class BearerTokenFormatter {
    /**
     * The token is inserted unchanged, with no trimming or validation, so an empty token gives
     * just the scheme and a space.
     */
    fun toBearerHeader(rawAccessToken: String): String {
        return "Bearer $rawAccessToken"
    }
}
