/*
 * Runs the channel-list load inside the auth guard, handing the repository the issued access token
 * and the optional missing feature, with the third flag always false.
 */
package app.epg2

import epgdata.EpgChannelRepository
import app.content.MissingSubscriptionFeature
import app.auth4.AuthGuard
import app.auth4.AuthRequestA
import auth2.AuthState

class EpgChannelsFetcher(
    private val withAuthentication: AuthGuard,
    private val epgChannelRepository: EpgChannelRepository
) {

    suspend fun loadChannels(missingFeature: MissingSubscriptionFeature?) =
        withAuthentication.authenticate(
            AuthRequestA { accessToken: String, _: AuthState ->
                epgChannelRepository.loadChannels(accessToken, missingFeature, false)
            }
        )
}
