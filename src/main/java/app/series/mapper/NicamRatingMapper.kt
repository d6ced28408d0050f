package app.series.mapper

import A8.s_2
import broadcast.NicamRating
import nl.norvovo.shared.data.infi.series.detail.model.NicamRatingEntity

class NicamRatingMapper(
    private val nicamAgeMapper: AgeRatingMapper,
    private val nicamUrlMapper: NicamUrlMapper,
    private val nicamClassificationMapper: ClassificationMapper
) {
    /**
     * Suspends because icon URLs need the app config. A missing age parses as NONE and leaves
     * ageIconUrl null.
     */
    suspend fun mapNicamRating(input: NicamRatingEntity) = NicamRating(
        age = nicamAgeMapper.parseAgeRating(input.age.orEmpty()),
        ageIconUrl = input.age?.let { nicamUrlMapper.buildNicamUrl(it) },
        isMatureContent = input.isMatureContent ?: false,
        NicamRatingClassifications = input.classifications.orEmpty()
            .map { nicamClassificationMapper.parseClassification(it) },
        NicamClassificationIconUrls = s_2.l0(
            input.classifications.orEmpty()
                .map { nicamUrlMapper.buildNicamUrl(it) }
        )
    )
}
