/*
 * Loads EPG locations for a channel selection behind the auth guard. The hide-unavailable-content
 * setting is read before authenticating, then combined with the caller's refresh flag to decide
 * whether in-flight requests are cancelled.
 */
package app.epg2

import epgdata.EpgLocationsByChannelRepository
import app.auth4.AuthGuard
import app.auth4.AuthRequestA
import app.di.repository.SetChannelVisibility
import app.epg.model2.ChannelSelection
import app.search.model.ProfileSettingKey
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class EpgLocationsByChannelLoader(
    private val withAuthentication: AuthGuard,
    private val epgLocationsByChannelRepository: EpgLocationsByChannelRepository,
    private val getSwitchSetting: SetChannelVisibility
) {

    suspend fun loadLocationsByChannel(
        channelSelection: ChannelSelection,
        contentProviderId: ContentProviderId = ContentProviderId.All,
        refresh: Boolean = false
    ) =
        run {
            // Read once per call, outside the auth lambda, so every attempt the guard makes sees
            // the same value.
            val showProfileOnly = getSwitchSetting.setVisibility(ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT)
            withAuthentication.authenticate(
                AuthRequestA { accessToken, authState ->
                    val showProfileOnly = showProfileOnly && !authState.isDisconnected
                    // cancelInFlight is true when refresh is requested, or when the setting is on
                    // and the state is connected; with refresh false and a disconnected state it
                    // is false.
                    epgLocationsByChannelRepository.loadLocationsByChannel(
                        accessToken = accessToken,
                        channels = channelSelection,
                        contentProviderId = contentProviderId,
                        cancelInFlight = (refresh || showProfileOnly)
                    )
                }
            )
        }
}
