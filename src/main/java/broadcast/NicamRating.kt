/*
 * Groups an age rating, a maturity flag and classification tags with their URLs.
 */
package broadcast

data class NicamRating(
    val age: AgeRating,
    val ageUrl: String?,
    val isMatureContent: Boolean,
    val classifications: List<ClassificationTag>,
    val classificationUrls: List<String>,
)
