/*
 * Loads the channel list behind the auth guard. It first reads the hide-unavailable-content
 * setting, then passes the token and a flag built from the caller's refresh request and that
 * setting.
 */
package app.epg2

import epgdata.EpgChannelRepository
import app.auth4.AuthGuard
import app.auth4.AuthRequestA
import app.di.repository.SetChannelVisibility
import app.search.model.ProfileSettingKey
import auth2.AuthState

class EpgChannelsLoader(
    private val withAuthentication: AuthGuard,
    private val epgChannelRepository: EpgChannelRepository,
    private val getSwitchSetting: SetChannelVisibility
) {

    suspend fun loadChannels(refresh: Boolean = false) =
        run {
            // The setting is read once per call, before authentication, so it stays fixed for the
            // whole request.
            val showProfileOnly = getSwitchSetting.setVisibility(ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT)
            withAuthentication.authenticate(
                AuthRequestA { accessToken: String, authState: AuthState ->
                    val showProfileOnly = showProfileOnly && !authState.isDisconnected
                    // The setting only counts while the auth state is not disconnected: with
                    // refresh false, setting on and a connected state, the flag is true; once
                    // disconnected, it is false.
                    epgChannelRepository.loadChannels(accessToken, null, refresh || showProfileOnly)
                }
            )
        }
}
