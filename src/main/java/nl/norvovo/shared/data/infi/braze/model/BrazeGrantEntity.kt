/*
 * Holds an external id, a token and an expiry value, each nullable.
 */
package nl.norvovo.shared.data.infi.braze.model

data class BrazeGrantEntity(
    val externalId: String?,
    val token: String?,
    val expiresIn: Long?
)
