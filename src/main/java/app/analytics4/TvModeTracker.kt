/*
 * Builds a TV-mode tracking record and forwards it to the listener's request call through
 * saveTrackingState. reportTvModeState maps the boolean to "on" or "off". With no customer it
 * sends a logged-out record; otherwise it sends a logged-in one carrying the customer's email, ids
 * read from the auth use case and a profile switch status. The subscription plan is "premium" and
 * the referrer is empty on both paths.
 */
package app.analytics4

import app.auth4.EnsureLoggedInUseCase
import app.config.Feature
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.search.model.ProfileSettingKey
import app.sync.SyncListener
import auth2.AuthCustomerGrant
import auth2.AuthProfile
import domain.customer.Customer

class TvModeTracker(
    private val getAuthState: EnsureLoggedInUseCase,
    private val repository: SyncListener,
    private val getSwitchSetting: SetChannelVisibility,
    private val isSwitchSettingSet: ProfileSettingUpdater,
) {
    /**
     * Arguments go to request positionally, so their order must match its parameters.
     */
    private suspend fun saveTrackingState(
        isLoggedIn: Boolean,
        userId: String,
        tvModeState: String,
        subscriptionPlan: String,
        userReferrer: String,
        accountEmail: String,
        profileIdString: String,
        profileSwitchStatus: String,
        channelIds: List<Feature>,
    ) {
        repository.request(
            isLoggedIn,
            userId,
            tvModeState,
            subscriptionPlan,
            userReferrer,
            accountEmail,
            profileIdString,
            profileSwitchStatus,
            channelIds,
        )
    }

    suspend fun reportTvModeState(
        state: Boolean,
        customer: Customer? = null,
        channelIds: List<Feature> = emptyList(),
    ) {
        val tvModeState = if (state) "on" else "off"
        // The caller's channelIds are dropped here; for example, state=false gives
        // isLoggedIn=false, "off" and empty ids.
        if (customer == null) {
            saveTrackingState(
                isLoggedIn = false,
                userId = "",
                tvModeState = tvModeState,
                subscriptionPlan = "premium",
                userReferrer = "",
                accountEmail = "",
                profileIdString = "",
                profileSwitchStatus = "",
                channelIds = emptyList(),
            )
            return
        }

        val userId = when (val authState = getAuthState.execute()) {
            is AuthCustomerGrant -> authState.customer?.userId?.toString() ?: ""
            else -> ""
        }
        // execute runs again here. The profile id is set only if this result is an AuthProfile,
        // just as the user id above needs an AuthCustomerGrant; otherwise each is an empty string.
        val profileAuthState = getAuthState.execute()
        val profileIdString = (profileAuthState as? AuthProfile)?.profile?.id ?: ""

        // setVisibility is checked only when saveForProfile returns true; a false first check
        // gives "undetermined" whatever the second would say.
        val profileSwitchStatus = when {
            !isSwitchSettingSet.saveForProfile(ProfileSettingKey.TV_MODE) -> {
                "undetermined"
            }
            getSwitchSetting.setVisibility(ProfileSettingKey.TV_MODE) -> {
                "on"
            }
            else -> "off"
        }
        saveTrackingState(
            isLoggedIn = true,
            userId = userId,
            tvModeState = tvModeState,
            subscriptionPlan = "premium",
            userReferrer = "",
            accountEmail = customer.email,
            profileIdString = profileIdString,
            profileSwitchStatus = profileSwitchStatus,
            channelIds = channelIds,
        )
    }
}
