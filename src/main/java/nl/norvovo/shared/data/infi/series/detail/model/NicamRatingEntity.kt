/*
 * Nullable fields carry an age value, a mature-content flag and classification strings.
 */
package nl.norvovo.shared.data.infi.series.detail.model

data class NicamRatingEntity(
    val age: String?,
    val isMatureContent: Boolean?,
    val classifications: List<String>?
)
