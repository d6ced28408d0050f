/*
 * Loads a switch setting from the content repository, sending a flag built from a profile setting
 * and the current authentication state.
 */
package app.row

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.di.repository.SetChannelVisibility
import app.search.model.ProfileSettingKey
import content.ContentRepository

class SwitchSettingLoader(
    private val repository: ContentRepository,
    private val withAuthentication: AuthGuard,
    private val getSwitchSetting: SetChannelVisibility,
) {
    /**
     * The setting is read once, before authentication. The flag is true only when setVisibility
     * returns true for HIDE_NOT_AVAILABLE_CONTENT and the state is not disconnected, so true while
     * disconnected sends false.
     */
    suspend fun loadSwitchSetting(url: String, subscriptionGroup: String, withChannels: Boolean, withStreaming: Boolean) =
        getSwitchSetting.setVisibility(ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT).let { s ->
            withAuthentication.authenticate(
                AuthenticatedRequest { token, authState ->
                    repository.getSwitchSetting(url, token, s && !authState.isDisconnected(), subscriptionGroup, withChannels, withStreaming)
                }
            )
        }

}
