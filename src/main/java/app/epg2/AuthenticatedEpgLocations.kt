/*
 * Loads EPG locations for a multi-channel selection at a given time. The cache repository call
 * runs inside the auth guard, which supplies the profile id, and it never forces a refresh.
 */
package app.epg2

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.epg.EpgLocationsByChannelCacheRepository
import app.epg.model2.ChannelSelection.MultiChannelSelection
import org.threeten.bp.ZonedDateTime

class AuthenticatedEpgLocations(
    private val withAuthentication: AuthGuard,
    private val epgLocationsByChannelCacheRepository: EpgLocationsByChannelCacheRepository,
) {

    suspend fun fetchLocations(channelSelection: MultiChannelSelection, dateTime: ZonedDateTime) =
        withAuthentication.authenticate(
            AuthenticatedRequest { profileId: String, _ ->
                epgLocationsByChannelCacheRepository.loadLocations(
                    profileId,
                    channelSelection,
                    dateTime,
                    forceRefresh = false,
                )
            }
        )
}
