/*
 * Holds a domain URL and its domain ID together as one read-only value.
 */
package consent

data class OneTrustData(
    val domainUrl: String,
    val domainId: String
)
