/*
 * Replacement flags are always present; only the formatted publication date may be missing.
 */
package nl.norvovo.shared.data.infi.content.model

data class VodReplacementEntity(
    val isAllowed: Boolean,
    val isForced: Boolean,
    val formattedPublicationDate: String?,
)
