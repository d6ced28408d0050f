/*
 * Resolves a single channel selection to one EPG item. It loads that channel's locations behind
 * the auth guard, then unwraps the first channel and its first location, turning each empty level
 * into a failure.
 */
package app.epg2

import epgdata.EpgLocationsByChannelRepository
import app.auth4.AuthGuard
import app.auth4.AuthRequestA
import app.epg.model2.EpgItem
import app.epg.model2.EpgLocationsByChannel
import app.epg.model2.ChannelSelection.SingleChannelSelection
import app.error.InvalidResponseBody
import result.Result

class EpgLocationsLoader(
    private val withAuthentication: AuthGuard,
    private val epgLocationsByChannelRepository: EpgLocationsByChannelRepository,
) {

    suspend fun loadLocations(
        channelSelection: SingleChannelSelection
    ): Result<EpgItem> {

        // Uses no provider filter (contentProviderId null) and never cancels in-flight requests.
        val result = withAuthentication.authenticate(
            AuthRequestA { accessToken, _ ->
                epgLocationsByChannelRepository.loadLocationsByChannel(
                    accessToken = accessToken,
                    channels = channelSelection,
                    contentProviderId = null,
                    cancelInFlight = false
                )
            }
        )
        // A failure from the guard or the repository is returned unchanged.
        return when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                // An empty channel list fails with "empty channels".
                val channel: EpgLocationsByChannel = result.value.firstOrNull()
                    ?: return Result.failure(InvalidResponseBody("empty channels"))
                val locations: List<EpgItem> = channel.epgLocations
                    ?: return Result.failure(InvalidResponseBody("empty locations"))
                // A null location list and an empty one both fail with the same "empty locations"
                // message; otherwise the first item is returned.
                locations.firstOrNull()
                    ?.let { Result.success(it) }
                    ?: return Result.failure(InvalidResponseBody("empty locations"))
            }
        }
    }
}
