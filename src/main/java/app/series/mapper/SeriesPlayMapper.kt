/*
 * Builds a SeriesPlay from its entity inside Result.into; it suspends because NICAM rating mapping
 * fetches app config for icon URLs.
 */
package app.series.mapper

import broadcast.SeriesPlay
import nl.norvovo.shared.data.infi.series.detail.model.SeriesPlayEntity
import result.Result

class SeriesPlayMapper(
    private val nicamRatingMapper: NicamRatingMapper,
    private val playButtonStateMapper: PlayButtonStateMapper
) {

    /**
     * Only contentId must unwrap. title passes through as is, missing numbers become 0, missing
     * text becomes empty, and a missing nicam entity leaves nicam null.
     */
    suspend fun mapSeriesPlay(input: SeriesPlayEntity) = Result.into {
        SeriesPlay(
            contentId = input.contentId.unwrap(),
            formattedEpisodeNumbering = input.formattedEpisodeNumbering.orEmpty(),
            title = input.title,
            description = input.description.orEmpty(),
            genres = input.genres.orEmpty(),
            nicam = input.nicam?.let { nicamRatingMapper.mapNicamRating(it) },
            formattedAvailabilityWindow = input.formattedAvailabilityWindow.orEmpty(),
            progressInSeconds = input.progressInSeconds ?: 0,
            durationInSeconds = input.durationInSeconds ?: 0,
            playButtonState = playButtonStateMapper.parsePlayButtonState(input.playButtonState.orEmpty())
        )
    }
}
