/*
 * Both flags are required; only formattedPublicationDate may be null.
 */
package nl.norvovo.shared.data.infi.content.v1.model

data class VodReplacementEntity(
    val isAllowed: Boolean,
    val isForced: Boolean,
    val formattedPublicationDate: String?,
)
