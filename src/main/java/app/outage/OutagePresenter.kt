/*
 * Decides whether a feed component is shown as an outage row, and runs that row's retry flow. load
 * picks an outage type from the user-init and authentication checks. It shows the outage only if
 * the cached profile type, the content provider and the login state allow it; otherwise it emits
 * the component as a plain labeled item. A shown row is first emitted without an action, then
 * emitted again with a reload action after a wait measured from the last stored retry click.
 * Pressing reload fetches data again for the outage type, records the click time and sends an
 * empty effect.
 */
package app.outage

import app.auth4.EnsureLoggedInUseCase
import app.config2.GetUserInit
import app.config2.UserInitStatusChecker
import app.di.repository.GetTimestampPreference
import app.di.repository.LastActiveSetter
import app.feed.mapper.SimpleComponentMapper
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.profile.ProfileType
import app.profile3.CheckAuthenticated
import app.profile3.FetchProfile
import app.profile3.GetCachedProfile
import app.ui.state.LabeledItem
import app.ui.state.UiEffect
import app.util.isNetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import outages.OutageType
import placement.SeriesRowPlacementItem
import result.Result
import result.getOrNull

class OutagePresenter(
  private val component: Component,
  private val unconfinedScope: CoroutineScope,
  private val outageDisplayMapper: SimpleComponentMapper,
  private val getUserInit: GetUserInit,
  private val hasUserInit: UserInitStatusChecker,
  private val getLastOutageRetryClickTime: GetTimestampPreference,
  private val setLastOutageRetryClickTime: LastActiveSetter,
  private val showProfileOutage: CheckAuthenticated,
  private val getProfiles: FetchProfile,
  private val getProfileType: GetCachedProfile,
  private val contentProviderId: ContentProviderId,
  private val getAuthState: EnsureLoggedInUseCase,
) : SeriesRowPlacementItem {

  override suspend fun load(
    event: LabeledItem?,
    onEffect: (UiEffect) -> Unit,
    onLabeledItem: (LabeledItem) -> Unit,
    requestFocusForIndex: () -> Unit,
  ) {
    // User init is checked first, so a missing init gives USER_INIT even when the authentication
    // check would also pass; null means no outage applies.
    val outageType = when {
      hasUserInit.hasUserInit().not() -> OutageType.USER_INIT
      showProfileOutage.isAuthenticated() -> OutageType.PROFILES
      else -> null
    }
    // A failed cache read gives null, which is not CHILD_YOUNG, so it does not block the outage.
    val profileType = getProfileType.getCachedProfile().getOrNull()
    // Only allow showing the outage when the profile type is not CHILD_YOUNG and the content provider is ALL
    val allowCategory = profileType != ProfileType.CHILD_YOUNG && contentProviderId == ContentProviderId.All
    // Because of the short-circuit &&, the auth use case runs only when allowCategory holds; a
    // disconnected state suppresses the outage.
    val isLoggedIn = allowCategory && !getAuthState.execute().isDisconnected()
    if (outageType != null && allowCategory && isLoggedIn) {
      showOutage(false, onLabeledItem, onEffect, outageType)
      val currentTime = System.currentTimeMillis()
      // The reload button becomes available two minutes after the last retry click
      val delay = getLastOutageRetryClickTime.getTimestamp() - currentTime + 120_000L

      // The wait runs in the given scope so load returns right after the first emission; the later
      // showOutage replaces the row with one that carries the reload action.
      unconfinedScope.launch {
        // Example: a last click 30 000 ms before now gives -30 000 + 120 000 = 90 000 ms of
        // waiting; a click more than two minutes ago gives a negative value, and delay returns at
        // once for non-positive values.
        delay(delay)
        showOutage(true, onLabeledItem, onEffect, outageType)
      }
    } else {
      // With no outage, the component passes through as a simple item built from its id.
      onLabeledItem(LabeledItem.SimpleLabeledItem(component.id))
    }
  }

  /**
   * Returns the click handler given to the mapper, or null so the row is drawn without a reload
   * action; each click launches handleOutageRetry in unconfinedScope because the handler itself
   * cannot suspend.
   */
  private fun createReloadAction(
    withReload: Boolean,
    onLabeledItem: (LabeledItem) -> Unit,
    onEffect: (UiEffect) -> Unit,
    outageType: OutageType,
  ): (() -> Unit)? = if (withReload) {
    {
      unconfinedScope.launch {
        handleOutageRetry(onLabeledItem, onEffect, outageType)
      }
    }
  } else {
    null
  }

  private suspend fun handleOutageRetry(
    onLabeledItem: (LabeledItem) -> Unit,
    onEffect: (UiEffect) -> Unit,
    outageType: OutageType,
  ) {
    // Re-emits the row without an action first, so the reload button is gone while the fetch runs;
    // nothing in this method emits it back.
    onLabeledItem(outageDisplayMapper.mapComponent(component))
    when (outageType) {
      OutageType.USER_INIT -> {
        // The success value is not used; network errors are not logged, any other failure is.
        when (val result = getUserInit.fetch()) {
          is Result.Failure -> if (!isNetworkError(result.error)) {
            Logger.error(result.error, "Failed to reload user init outage")
          }
          is Result.Success -> result.value
        }
      }

      OutageType.PROFILES -> {
        val profiles = when (val result = getProfiles.fetchProfile()) {
          is Result.Failure -> {
            if (!isNetworkError(result.error)) {
              Logger.error(result.error, "Failed to reload profiles outage")
            }
            null
          }
          is Result.Success -> result.value
        }
        // Only a successful profile fetch navigates to profile selection; on failure the user
        // stays on the outage row.
        if (profiles != null) {
          onEffect(
            UiEffect.NavigateEffect.PlainNavigateEffect(
              NavigationCommand.NavigateFragment(NavigationTarget.PROFILE_SELECT),
            ),
          )
        }
      }

      else -> {}
    }

    // The click time is stored whether or not the fetch succeeded, so the next load waits the full
    // two minutes again.
    recordRetryClickTime()

    // Sent last, after any navigation effect from the profiles branch.
    onEffect(UiEffect.EmptyEffect)
  }

  /**
   * This function will record the time when the user clicked on the retry button.
   * This is used to check if the outage should be shown again.
   */
  private fun recordRetryClickTime() {
    // load reads this millisecond value back through getLastOutageRetryClickTime to start its
    // wait.
    setLastOutageRetryClickTime.setLastActive(System.currentTimeMillis())
  }

  /**
   * This function will show the outage row with the correct screen.
   * withReload is used to check if the outage should be shown with the reload button.
   */
  private fun showOutage(
    withReload: Boolean,
    onLabeledItem: (LabeledItem) -> Unit,
    onEffect: (UiEffect) -> Unit,
    outageType: OutageType,
  ) {
    val reloadAction = createReloadAction(withReload, onLabeledItem, onEffect, outageType)
    onLabeledItem(outageDisplayMapper.mapComponentWithAction(component, reloadAction))
  }
}
