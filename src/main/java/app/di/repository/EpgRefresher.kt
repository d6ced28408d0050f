/*
 * Decides whether to fetch the programme for the profile's last played channel, and fetches it. A
 * chain of early exits returns success(null) when the user is disconnected, when the TV_MODE check
 * is false, when the current last-active time was already handled, or when it is recent. The
 * handled time lives in the companion object, so every instance shares it; updateLastRefresh marks
 * the current time as handled without fetching.
 */
package app.di.repository

import app.auth4.EnsureLoggedInUseCase
import app.epg.model2.ChannelSelection
import app.epg.model2.EpgItem
import app.epg2.EpgLocationsLoader
import result.Result
import app.search.model.ProfileSettingKey
import app.util.isNetworkError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class EpgRefresher(
    private val getAuthState: EnsureLoggedInUseCase,
    private val getSwitchSetting: SetChannelVisibility,
    private val getLastActive: GetLastActiveTime,
    private val getLastPlayedChannelId: GetPreferenceForProfile,
    private val getEpgLocationLive: EpgLocationsLoader
) {

    companion object {
        // last-active timestamp that was already handled by a refresh
        private var lastRefreshTime: Long = 0
    }

    suspend fun refreshIfDue(
        skipIfRecent: Boolean,
        retryOnNetworkError: Boolean = true
    ): Result<EpgItem.EpgProgramme?> {

        if (getAuthState.execute().isDisconnected) return Result.success(null)

        if (!getSwitchSetting.setVisibility(ProfileSettingKey.TV_MODE)) return Result.success(null)

        val lastUpdatedTime = getLastActive.getLastActive()

        if (lastUpdatedTime == lastRefreshTime) return Result.success(null)

        // This is recorded before the recency check and the load, so a skipped or failed attempt
        // still blocks repeats until the last-active time changes.
        lastRefreshTime = lastUpdatedTime

        //if it is fresh (shorter than 1 hour ago) lets not call refresh
        val timeSinceLastActive =
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastUpdatedTime)
        if (skipIfRecent) {
            // 60 * 60 seconds is one hour, so a last-active time 1,800 s ago is skipped.
            if (timeSinceLastActive < 60 * 60) {
                return Result.success(null)
            }
        }

        val lastPlayed = getLastPlayedChannelId.getPreferenceForProfile() ?: return Result.success(null)
        val selection = ChannelSelection.SingleChannelSelection(lastPlayed)
        return getEpgLocationLive.loadLocations(selection)?.let {
            when (it) {
                is Result.Failure -> {
                    // Only one retry happens: the recursive call passes retryOnNetworkError =
                    // false, so a second network failure is returned as it is.
                    if (retryOnNetworkError && it.exception.isNetworkError) {
                        delay(2000)
                        // Release the recorded timestamp so the retry is not returned early.
                        if (lastRefreshTime == lastUpdatedTime) lastRefreshTime = lastUpdatedTime - 1
                        refreshIfDue(skipIfRecent, retryOnNetworkError = false)
                    } else {
                        it
                    }
                }

                is Result.Success -> {
                    // A success whose value is not an EpgProgramme still yields success(null).
                    Result.success(it.value as? EpgItem.EpgProgramme)
                }
            }
        } ?: Result.success(null)

    }

    fun updateLastRefresh() {
        lastRefreshTime = getLastActive.getLastActive()
    }


}
