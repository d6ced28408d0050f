/*
 * Hosts the navigation graph for a remote-driven screen flow and turns view-model events into
 * navigation, dialogs and link launches. Five view models are resolved lazily from ComponentHolder
 * and first touched together in observeViewModels, so a missing component provider fails in
 * onCreate. Navigation commands arrive on several streams and mostly funnel into
 * onNavigateSingleEvent, which maps each command type to a NavDirections action on the nav host's
 * controller. Key events go to the visible nav-host fragment first, then to a tooltip guard and a
 * fixed set of swallowed keys. The launch intent is stored in onCreate, and a later intent is held
 * in hasPendingLaunch until the next onResume hands it to startup.
 */
package fragmentargs

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.galvezo.AdPlaybackHost
import app.solsario.LoginView
import app.logout.LogOutCauseDisplay
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.player.DeepLinkViewModel
import app.profiles.ProfilesFragmentDirections
import app.res.IdIds
import app.res.MainDirections
import app.res.StringIds
import app.res.StringIds2
import app.tvmode.TvModeTooltipViewModel
import app.extensions2.observeNonNull
import app.ui.player.PlayerFragmentDirections
import component.ComponentHolder
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardDestinations
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import ui.logout.LogOutViewModel
import ui.start.NavigationViewModel
import ui.start.StartViewModel

public abstract class MainActivity() : FragmentActivity(StringIds.activity_main) {

  /*
   * Variables
   */

  private val mainViewModel: StartViewModel by lazy {
    // The factory ignores modelClass and always returns provider.get().startViewModel().
    // ViewModelProvider only calls it when no StartViewModel is stored for this activity yet, so
    // an instance kept across recreation is reused. If componentProvider is null, the first access
    // throws IllegalStateException.
    ComponentHolder.componentProvider?.let { provider ->
      ViewModelProvider(
        this,
        object : ViewModelProvider.Factory {
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().startViewModel() as T
        },
      ).get(StartViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }

  /**
   * Same pattern as mainViewModel: the component's navigationViewModel() is wrapped in a
   * single-type factory and cached per activity under the NavigationViewModel class key.
   */
  private val navigationViewModel: NavigationViewModel by lazy {
    ComponentHolder.componentProvider?.let { provider ->
      ViewModelProvider(
        this,
        object : ViewModelProvider.Factory {
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().navigationViewModel() as T
        },
      ).get(NavigationViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }

  /**
   * Resolved like the other view models; it supplies the log-out and restore-profile streams
   * observed in observeViewModels.
   */
  private val logOutViewModel: LogOutViewModel by lazy {
    ComponentHolder.componentProvider?.let { provider ->
      ViewModelProvider(
        this,
        object : ViewModelProvider.Factory {
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().logOutViewModel() as T
        },
      ).get(LogOutViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }

  /**
   * Its tooltipHidden stream drives tooltipShowing, which decides whether onKeyDown swallows keys.
   */
  private val homeViewModel: TvModeTooltipViewModel by lazy {
    ComponentHolder.componentProvider?.let { provider ->
      ViewModelProvider(
        this,
        object : ViewModelProvider.Factory {
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().tvModeTooltipViewModel() as T
        },
      ).get(TvModeTooltipViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }

  /**
   * Holds the launch intent between onCreate, onNewIntent and the dashboard arrival that calls
   * handleIntent. Its result stream feeds onWatchNextNavigateEvent.
   */
  private val watchNextViewModel: DeepLinkViewModel by lazy {
    ComponentHolder.componentProvider?.let { provider ->
      ViewModelProvider(
        this,
        object : ViewModelProvider.Factory {
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().deepLinkViewModel() as T
        },
      ).get(DeepLinkViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }

  /** The player screen's activity-scoped view models (navigation, tooltips, home) come from the component. */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = nl.norvovo.tv.presentation.ui.player.PlayerScreenViewModelFactory.fromInjector(super.defaultViewModelProviderFactory)

  /**
   * Holds the last value emitted by homeViewModel.tooltipHidden. While true, onKeyDown lets only
   * confirm-type keys through as unhandled and consumes every other key.
   */
  private var tooltipShowing = false

  /**
   * Set by onNewIntent from watchNextViewModel.onNewIntent and consumed once by the next onResume,
   * which passes it to startup and then resets it to false.
   */
  private var hasPendingLaunch = false

  /*
   * Private methods
   */

  private fun resolveDestination(target: NavigationTarget): NavDirections = when (target) {
    // The when is used as an expression, so every NavigationTarget value needs a branch here;
    // adding a target without one will not compile.
    NavigationTarget.LOGIN -> MainDirections.openQuaternaryScreen()
    NavigationTarget.LINK -> MainDirections.openSecondaryScreen()
    NavigationTarget.DASHBOARD -> MainDirections.openDefaultScreen()
    NavigationTarget.TOUR -> MainDirections.openSeptenaryScreen()
    NavigationTarget.TERMS -> DashboardDestinations.termsDestination()
    NavigationTarget.ABOUT -> DashboardDestinations.aboutDestination()
    NavigationTarget.WATCH_HISTORY -> DashboardDestinations.watchHistoryDestination()
    NavigationTarget.WATCHLIST -> MainDirections.openOctonaryScreen()
    NavigationTarget.TRACKED_SERIES -> MainDirections.openSenaryScreen()
    NavigationTarget.PROFILE_ADD -> MainDirections.openQuinaryScreen()
    // The profile list reached from a plain target gets the localized title and allowEdit false,
    // and it keeps the back stack.
    NavigationTarget.PROFILE_SELECT -> {
      val title = getString(StringIds2.profiles_title)
      MainDirections.profilesAction(title, false)
    }
  }

  /**
   * clearBackStack picks between the two profile actions; title and allowEdit are passed through
   * unchanged either way.
   */
  private fun buildDestinationWithArgs(command: NavigationCommand.NavigateProfilesFragment): NavDirections =
    if (command.clearBackStack) {
      MainDirections.profilesClearBackStackAction(command.title, command.allowEdit)
    } else {
      MainDirections.profilesAction(command.title, command.allowEdit)
    }

  // Observes the events of the view models this activity reacts to
  private fun observeViewModels() {
    // Passing this activity as the owner ties each handler to its lifecycle. Every view model
    // property is first accessed here, so their lazy creation happens during onCreate.
    observeNonNull(mainViewModel.maintenanceMessage, this, ::onMaintenanceMessage)
    observeNonNull(mainViewModel.navigateEvents, this, ::onNavigateSingleEvent)
    observeNonNull(navigationViewModel.primaryEvents, this, ::onNavigatePersistentEvent)
    observeNonNull(navigationViewModel.secondaryEvents, this, ::onNavigateSingleEvent)
    observeNonNull(logOutViewModel.logOutEvent, this, ::onLogOutRedirect)
    // A restore-profile event ignores its payload and always opens profile selection with the back
    // stack cleared.
    observeNonNull(logOutViewModel.restoreProfileEvent, this) { navigateToProfileSelection() }
    observeNonNull(homeViewModel.tooltipHidden, this, ::onIsShowingTooltip)
    observeNonNull(watchNextViewModel.result, this, ::onWatchNextNavigateEvent)
  }

  /**
   * The three command fields become the detail action's arguments.
   */
  private fun navigateToItem(command: NavigationCommand.NavigateDetailFragment) {
    val navController = Navigation.findNavController(this, IdIds.nav_host_fragment)
    navController.navigate(
      MainDirections.detailAction(
        playConfig = command.playConfig,
        seriesId = command.seriesId,
        epgDetail = command.epgDetail,
      ),
    )
  }

  /**
   * Unlike navigateToItem, the pop-up action takes only playConfig and seriesId, and no EPG detail
   * is passed.
   */
  private fun navigateToDetailPopUp(command: NavigationCommand.NavigateDetailFragmentWithPopUp) {
    val navController = Navigation.findNavController(this, IdIds.nav_host_fragment)
    navController.navigate(
      MainDirections.detailPopUpPlayerAction(
        playConfig = command.playConfig,
        seriesId = command.seriesId,
      ),
    )
  }

  private fun onIsShowingTooltip(showing: Boolean) {
    tooltipShowing = showing
  }

  /**
   * Every log-out event leads to the same destination whatever cause it carries.
   */
  private fun onLogOutRedirect(cause: LogOutCauseDisplay) {
    val navController = Navigation.findNavController(this, IdIds.nav_host_fragment)
    navController.navigate(MainDirections.openTertiaryScreen())
  }

  private fun onMaintenanceMessage(message: String) {
    val dialog = AlertDialog.Builder(this)
      .setMessage(message)
      .setPositiveButton(getString(StringIds2.ok), null)
      .setCancelable(true)
      .create()

    // The listener is attached before show() so it runs on display and puts focus on the OK
    // button, letting a D-pad confirm at once. The null click listener still dismisses the dialog,
    // because AlertDialog buttons dismiss by default.
    dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.requestFocus() }

    dialog.show()
  }

  /**
   * Only the detail pop-up and profile commands navigate here; any other command type is cleared
   * without effect. The clear comes after both checks so a handled command is not acted on a
   * second time.
   */
  private fun onNavigatePersistentEvent(command: NavigationCommand) {
    // Handle specific navigate commands
    if (command is NavigationCommand.NavigateDetailFragmentWithPopUp) {
      navigateToInfoDialog(command)
    }
    // A deleted profile returns to the profile list
    if (command is NavigationCommand.NavigateProfilesFragment) {
      Navigation.findNavController(this, IdIds.nav_host_fragment).navigate(buildDestinationWithArgs(command))
    }

    // Clear the persistent event once it has been handled
    navigationViewModel.clearPrimaryEvents()
  }

  /**
   * The shared router for single events from the start view model, the secondary navigation
   * stream, the watch-next result and the long-press on back.
   */
  private fun onNavigateSingleEvent(command: NavigationCommand) {
    val navController = Navigation.findNavController(this, IdIds.nav_host_fragment)
    when (command) {
      is NavigationCommand.NavigateFragment -> {
        // The destination is navigated to before handleIntent, so any navigation the intent
        // triggers is stacked on top of the dashboard rather than replaced by it.
        navController.navigate(resolveDestination(command.type))
        // Once the start lands on the dashboard, the intent the program was launched with (a watch-next card) is acted on.
        if (command.type == NavigationTarget.DASHBOARD) watchNextViewModel.handleIntent()
      }
      is NavigationCommand.NavigateDynamicParticipantFragment -> navController.navigate(MainDirections.dynamicParticipantAction(command.type))
      is NavigationCommand.NavigateDetailFragment -> navigateToItem(command)

      is NavigationCommand.NavigateDetailFragmentWithPopUp -> navigateToDetailPopUp(command)
      is NavigationCommand.NavigateEpisodesFragment -> navController.navigate(
        MainDirections.episodesAction(
          seriesId = command.seriesId,
          contentId = command.contentId,
          seasonId = command.seasonId,
          isVod = command.isVod,
        ),
      )

      is NavigationCommand.NavigateMellaVoFragment -> navController.navigate(MainDirections.mellaVoAction(command.component, command.contentProviderId))
      is NavigationCommand.NavigatePlayerFragment -> navigateToPage(command)
      is NavigationCommand.NavigateProfilesFragment -> navController.navigate(buildDestinationWithArgs(command))
      is NavigationCommand.NavigateProfileEditFragment -> navController.navigate(ProfilesFragmentDirections.actionToProfileEdit(command.profileId))
      is NavigationCommand.NavigateFenraVo -> navController.navigate(MainDirections.fenraVoAction(command.featureId))
      is NavigationCommand.NavigateUpsellPremium -> navController.navigate(MainDirections.upsellPremiumAction(command.featureId))
      is NavigationCommand.NavigateVideoDetailsDialog -> navController.navigate(PlayerFragmentDirections.actionToVideoDetails(command.playConfig))
      is NavigationCommand.NavigatePlacementFragment -> navController.navigate(MainDirections.placementAction(command.placementConfig))
      is NavigationCommand.OpenLink -> startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(command.url)).setPackage(packageName))
      is NavigationCommand.OpenExternalLink -> startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(command.url)))
    }
  }

  /**
   * Builds the same pop-up action as navigateToDetailPopUp and is used by the persistent event
   * path.
   */
  private fun navigateToInfoDialog(command: NavigationCommand.NavigateDetailFragmentWithPopUp) {
    val navController = Navigation.findNavController(this, IdIds.nav_host_fragment)
    navController.navigate(
      MainDirections.detailPopUpPlayerAction(
        playConfig = command.playConfig,
        seriesId = command.seriesId,
      ),
    )
  }

  /**
   * shouldOpenDetails is forwarded so the player destination can decide whether to show details on
   * arrival.
   */
  private fun navigateToPage(command: NavigationCommand.NavigatePlayerFragment) {
    val navController = Navigation.findNavController(this, IdIds.nav_host_fragment)
    navController.navigate(
      MainDirections.playerAction(
        playConfig = command.playConfig,
        shouldOpenDetails = command.shouldOpenDetails,
      ),
    )
  }

  /**
   * Title is read from resources at call time, so it follows the current locale.
   */
  private fun navigateToProfileSelection() {
    val navController = Navigation.findNavController(this, IdIds.nav_host_fragment)
    val title = getString(StringIds2.profiles_title)
    navController.navigate(
      MainDirections.profilesClearBackStackAction(
        title = title,
        allowEdit = false,
      ),
    )
  }

  private fun onWatchNextNavigateEvent(command: NavigationCommand) {
    // The intent is committed before routing, then the command takes the same path as any single
    // event.
    watchNextViewModel.commitIntent()
    onNavigateSingleEvent(command)
  }

  /**
   * The primary navigation fragment of the nav host's child manager is the visible destination.
   * The result is null when the host or that fragment is absent, and then every key handler falls
   * straight through to super.
   */
  private fun getCurrentFragment(): Fragment? = supportFragmentManager
    .findFragmentById(IdIds.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

  /*
   * Overrides
   */

  // region Overrides

  /**
   * Gives the current fragment the first chance to handle every key event when it hosts ad
   * playback, before the event is dispatched through the view hierarchy.
   */
  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    // This runs before views see the event, so an ad-playback fragment can consume keys that would
    // otherwise move focus.
    val currentFragment = getCurrentFragment()
    if (currentFragment is AdPlaybackHost) {
      if (currentFragment.onKeyEvent(event)) {
        return true
      }
    }
    return super.dispatchKeyEvent(event)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    observeViewModels()
    watchNextViewModel.setCurrentIntent(intent)
  }

  override fun onKeyDown(
    keyCode: Int,
    event: KeyEvent?,
  ): Boolean {
    // Example: with the tooltip shown, KEYCODE_ENTER returns false and stays unhandled, while
    // KEYCODE_5 returns true. Either way, neither the fragment nor CONSUMED_KEY_CODES is
    // consulted.
    if (tooltipShowing) {
      return when (keyCode) {
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_BUTTON_A,
        KeyEvent.KEYCODE_NUMPAD_ENTER,
        KeyEvent.KEYCODE_BUTTON_START,
        KeyEvent.KEYCODE_BUTTON_SELECT, -> false
        else -> true
      }
    }

    val currentFragment = getCurrentFragment()
    // Delegate the key event to the fragment if they are interested in it
    if (currentFragment is KeyEvent.Callback) {
      if (currentFragment.onKeyDown(keyCode, event)) {
        return true
      }
    }

    // Keys the fragment did not take are swallowed when listed. For example, KEYCODE_CHANNEL_UP
    // returns true and never reaches super, while KEYCODE_BACK falls through to super.onKeyDown.
    return if (keyCode in CONSUMED_KEY_CODES) {
      true
    } else {
      super.onKeyDown(keyCode, event)
    }
  }

  override fun onKeyLongPress(
    keyCode: Int,
    event: KeyEvent?,
  ): Boolean {
    val currentFragment = getCurrentFragment()
    // Delegate the key event to the fragment if they are interested in it
    if (currentFragment is KeyEvent.Callback) {
      if (currentFragment.onKeyLongPress(keyCode, event)) {
        return true
      }
    }

    // The jump is skipped on the login view and on the dashboard itself. Elsewhere the command is
    // posted to the secondary stream, so it reaches onNavigateSingleEvent like any other
    // navigation.
    if (keyCode == KeyEvent.KEYCODE_BACK &&
      currentFragment !is LoginView &&
      currentFragment !is DashboardFragment
    ) {
      // a long press on back navigates to the dashboard
      navigationViewModel.postSecondaryEvent(
        NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD),
      )
      return true
    }

    return super.onKeyLongPress(keyCode, event)
  }

  override fun onKeyMultiple(
    keyCode: Int,
    repeatCount: Int,
    event: KeyEvent?,
  ): Boolean {
    val currentFragment = getCurrentFragment()
    // Delegate the key event to the fragment if they are interested in it
    if (currentFragment is KeyEvent.Callback) {
      if (currentFragment.onKeyMultiple(keyCode, repeatCount, event)) {
        return true
      }
    }

    return super.onKeyMultiple(keyCode, repeatCount, event)
  }

  override fun onKeyUp(
    keyCode: Int,
    event: KeyEvent?,
  ): Boolean {
    val currentFragment = getCurrentFragment()
    // Delegate the key event to the fragment if they are interested in it
    if (currentFragment is KeyEvent.Callback) {
      if (currentFragment.onKeyUp(keyCode, event)) {
        return true
      }
    }

    return super.onKeyUp(keyCode, event)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // A current LoginView counts as waiting for a backend response, and the view model's answer is
    // kept for the following onResume.
    val waitingForBackendResponse = getCurrentFragment() is LoginView
    hasPendingLaunch = watchNextViewModel.onNewIntent(intent, waitingForBackendResponse)
  }

  override fun onPause() {
    // The view model is updated before super.onPause.
    mainViewModel.clearCacheAndMarkActive()

    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    val waitingForBackendResponse = getCurrentFragment() is LoginView
    // Startup runs on every resume with the login state and any intent flagged since the last
    // resume. The flag is then cleared, so a single intent affects only one startup.
    mainViewModel.startup(waitingForBackendResponse, hasPendingLaunch)
    hasPendingLaunch = false
  }

  override fun onStop() {
    mainViewModel.markActive()
    super.onStop()
  }

  override fun onUserLeaveHint() {
    getCurrentFragment()
    super.onUserLeaveHint()
  }
  // endregion

  // Companion
  companion object {
    /**
     * Listed as a List, so the contains check in onKeyDown is a linear scan over these 25 codes: 3
     * media, 2 channel and 10 top-row digits plus 10 numpad digits.
     */
    private val CONSUMED_KEY_CODES = listOf(
      // Media buttons
      KeyEvent.KEYCODE_MEDIA_PLAY,
      KeyEvent.KEYCODE_MEDIA_PAUSE,
      KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
      // Channel buttons
      KeyEvent.KEYCODE_CHANNEL_DOWN,
      KeyEvent.KEYCODE_CHANNEL_UP,
      // Digits and numpad digits
      KeyEvent.KEYCODE_0,
      KeyEvent.KEYCODE_NUMPAD_0,
      KeyEvent.KEYCODE_1,
      KeyEvent.KEYCODE_NUMPAD_1,
      KeyEvent.KEYCODE_2,
      KeyEvent.KEYCODE_NUMPAD_2,
      KeyEvent.KEYCODE_3,
      KeyEvent.KEYCODE_NUMPAD_3,
      KeyEvent.KEYCODE_4,
      KeyEvent.KEYCODE_NUMPAD_4,
      KeyEvent.KEYCODE_5,
      KeyEvent.KEYCODE_NUMPAD_5,
      KeyEvent.KEYCODE_6,
      KeyEvent.KEYCODE_NUMPAD_6,
      KeyEvent.KEYCODE_7,
      KeyEvent.KEYCODE_NUMPAD_7,
      KeyEvent.KEYCODE_8,
      KeyEvent.KEYCODE_NUMPAD_8,
      KeyEvent.KEYCODE_9,
      KeyEvent.KEYCODE_NUMPAD_9,
    )
  }
}
