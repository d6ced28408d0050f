/*
 * Assembles a NicamRating, passing age, classification tags and icon URLs to the injected mappers;
 * it suspends because URL building reads app config.
 */
package app.series.mapper

import broadcast.NicamRating
import nl.norvovo.shared.data.infi.series.detail.model.NicamRatingEntity

class NicamRatingMapper(
    private val nicamAgeMapper: AgeRatingMapper,
    private val nicamUrlMapper: NicamUrlMapper,
    private val nicamClassificationMapper: ClassificationMapper
) {
    /**
     * A null age gives NONE and no ageUrl; null classifications give empty tag and URL lists, each
     * in input order.
     */
    suspend fun mapNicamRating(input: NicamRatingEntity) = NicamRating(
        age = nicamAgeMapper.parseAgeRating(input.age.orEmpty()),
        ageUrl = input.age?.let { nicamUrlMapper.buildNicamUrl(it) },
        isMatureContent = input.isMatureContent ?: false,
        classifications = input.classifications.orEmpty()
            .map { nicamClassificationMapper.parseClassification(it) },
        classificationUrls = input.classifications.orEmpty()
            .map { nicamUrlMapper.buildNicamUrl(it) }
            .filterNotNull()
    )
}
