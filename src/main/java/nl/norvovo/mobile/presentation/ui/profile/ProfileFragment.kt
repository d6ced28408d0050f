/*
 * Builds a profile screen that pairs a horizontal list of profiles with a menu of account items.
 * Its view models come from a component supplied by BroomInjector, and it follows their LiveData.
 * onViewCreated wires the list, the click handlers and the cast button, registers the observers
 * and then asks castViewModel to load the profile; onResume refreshes the profile list each time
 * the screen resumes. Profile-list states switch between the list, a spinner, an internet-error
 * panel and an outage panel, and set the activated flag of the watch history and inbox items.
 * Those two click handlers read that flag to choose between navigating and showing an outage
 * notification. Log-in state arriving from castViewModel.profile decides which menu rows are
 * visible.
 */
package nl.norvovo.mobile.presentation.ui.profile

import about.AboutViewModel
import analytics.AnalyticsViewModel
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cast.CastViewModel
import continuation.ProfileContinueViewModel
import decoration.ProfileSpacingDecoration
import destinations.ProfileEntryPoint
import navigation.NavigateEvent
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import injection.AppComponent
import component.BroomInjector
import instrumentation.ClickTracker
import navigation.HelpViewModel
import navigation.ProfileNavigationViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentProfileBinding
import nl.norvovo.mobile.presentation.ui.profile.model.ProfileDisplay
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfilesDisplay
import nl.norvovo.mobile.presentation.ui.profile.profiles.small.epoxy.ProfilesSmallController
import nl.norvovo.shared.presentation.ui.components.model.ButtonVariant
import notification.ErrorNotification
import outage.OutageDisplay
import profileselect.ProfileSelectViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import zendesk.support.guide.HelpCenterActivity

/**
 * Every view model is created lazily on first access. Those built with requireActivity() are kept
 * in the activity's store, so other fragments of the same activity get the same instances; those
 * built with this fragment are dropped when the fragment is destroyed.
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {
    /**
     * Each use below goes through a safe call, so a UI update is skipped whenever the binding is
     * null.
     */
    private val binding by viewBinding(FragmentProfileBinding::bind)

    // View models are created by the injector's component; fragment scoped here
    private val castViewModel by lazy {
        // The factory ignores modelClass and returns whatever the component's castViewModel()
        // builds. ViewModelProvider calls create only when its store has no CastViewModel yet, so
        // the component is asked once per owner. If provider() returns null, the first access
        // throws IllegalStateException.
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    // Casting to the generic T cannot be checked at runtime, so a wrong type from
                    // the component would only fail where the result is used as CastViewModel.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as AppComponent).castViewModel() as T
                },
            ).get(CastViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Scoped to this fragment, so profile-list state does not outlive it.
     */
    private val profilesViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as AppComponent).profileSelectViewModel() as T
                },
            ).get(ProfileSelectViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    // Shared with the hosting activity
    private val accountViewModel by lazy {
        // requireActivity() throws if the fragment is not attached when this is first read.
        // Reading it from initChromecast's default argument in onViewCreated meets that
        // precondition.
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as AppComponent).aboutViewModel() as T
                },
            ).get(AboutViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Activity scoped, so navigation events are shared with the host.
     */
    private val navigationViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as AppComponent).profileNavigationViewModel() as T
                },
            ).get(ProfileNavigationViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Fragment scoped, unlike the navigation and account models.
     */
    private val trackingViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as AppComponent).analyticsViewModel() as T
                },
            ).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Activity scoped; onProfileSelected clears it on each profile selection.
     */
    private val loginViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as AppComponent).profileContinueViewModel() as T
                },
            ).get(ProfileContinueViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Activity scoped; onProfileSelected refreshes it after each profile selection.
     */
    private val watchHistoryViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (provider.get() as AppComponent).helpViewModel() as T
                },
            ).get(HelpViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Created once per fragment instance. Its adapter is attached to each new RecyclerView in
     * setupProfilesRecycler.
     */
    private val profilesController = ProfilesSmallController()

    // region Lifecycle

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onViewCreated, so the list reloads
        // whenever the user comes back.
        profilesViewModel.refreshProfiles(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the recycler are set before the observers, so the first ProfilesLoaded can
        // render and be clicked. loadProfile runs last, after the profile observer exists.
        setupProfileListeners()
        setupProfilesRecycler()
        setupClickListeners()
        initChromecast()
        observeViewModels()
        castViewModel.loadProfile()
    }

    // endregion

    private fun setupProfileListeners() {
        // The bound reference forces profilesViewModel to be created here, so clicks go straight
        // to it.
        profilesController.profileClickListener = profilesViewModel::onProfileSelectClick
        profilesController.addProfileClickListener = ::onProfileAddClick
    }

    private fun setupProfilesRecycler() {
        binding?.apply {
            // Horizontal and not reversed, so profiles scroll left to right.
            profilesEpoxyRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            profilesEpoxyRecyclerView.adapter = profilesController.adapter
        }
    }

    private fun setupClickListeners() {
        binding?.apply {
            logInButton.setOnClickListener { view ->
                ClickTracker.track(view)
                onLogInClick()
            }
            manageProfiles.setOnClickListener { view ->
                ClickTracker.track(view)
                trackingViewModel.trackAction(AnalyticsAction.ProfileManage)
                navigationViewModel.navigate(NavigateEvent.AddProfileAction(entryPoint = ProfileEntryPoint.PROFILE_MANAGE))
            }
            menuItemWatchHistory.setOnClickListener { view ->
                ClickTracker.track(view)
                // The flag is true while the list is loading or loaded and false on internet error
                // or outage (see setMenuItemsActivated), so navigation happens only in the first
                // two states.
                if (menuItemWatchHistory.isActivated) {
                    navigationViewModel.navigate(
                        NavigateEvent.AddProfileAction(entryPoint = ProfileEntryPoint.WATCH_HISTORY),
                    )
                } else {
                    showOutageNotification()
                }
            }
            menuItemInbox.setOnClickListener { view ->
                ClickTracker.track(view)
                if (menuItemInbox.isActivated) {
                    navigationViewModel.navigate(
                        NavigateEvent.AddProfileAction(entryPoint = ProfileEntryPoint.NOTIFICATIONS),
                    )
                } else {
                    showOutageNotification()
                }
            }
            menuItemSettings.setOnClickListener { view ->
                ClickTracker.track(view)
                navigationViewModel.navigate(NavigateEvent.AddProfileAction(entryPoint = ProfileEntryPoint.SETTINGS))
            }
            menuItemAbout.setOnClickListener { view ->
                ClickTracker.track(view)
                trackingViewModel.trackEvent(AnalyticsEvents.AboutClick)
                navigationViewModel.navigate(
                    NavigateEvent.OpenAboutUrl("https://www.streaming.example/AppContent/StreamingAndroid/Over"),
                )
            }
            menuItemHelp.setOnClickListener { view ->
                ClickTracker.track(view)
                trackingViewModel.trackEvent(AnalyticsEvents.HelpClick)
                trackingViewModel.trackAction(AnalyticsAction.HelpClick)
                HelpCenterActivity
                    .builder()
                    .show(requireContext())
            }
            menuItemChromecast.setOnClickListener { view ->
                ClickTracker.track(view)
                // This fragment sets the flag to true below, so the cast screen opens unless
                // something else clears it.
                if (view.isActivated) {
                    castViewModel.openChromecast(requireContext())
                }
            }
            logOut.setOnClickListener { view ->
                ClickTracker.track(view)
                showLogOutDialog()
            }

            // These rows stay enabled whatever the list state; only watch history and inbox follow
            // it.
            menuItemSettings.isActivated = true
            menuItemAbout.isActivated = true
            menuItemHelp.isActivated = true
            menuItemChromecast.isActivated = true
        }
    }

    private fun observeViewModels() {
        // Each observer is bound to viewLifecycleOwner, so it follows the view's lifetime rather
        // than the fragment's.
        profilesViewModel.selectedProfile.observeNonNull(viewLifecycleOwner, ::onProfileSelected)
        profilesViewModel.profilesDisplay.observeNonNull(viewLifecycleOwner, ::onProfilesDisplay)
        profilesViewModel.notification.observeNonNull(viewLifecycleOwner, ::onProfileSelectNotification)
        profilesViewModel.navigateToMoreInfo.observeNonNull(viewLifecycleOwner, ::onNavigateToMoreInfo)
        profilesViewModel.navigateProfileSelect.observeNonNull(viewLifecycleOwner, ::onNavigateProfileSelect)
        castViewModel.profile.observeNonNull(viewLifecycleOwner, ::onProfile)
        // Each emitted value goes straight into initChromecast's shouldShow, replacing its
        // default.
        accountViewModel.castAvailable.observeNonNull(viewLifecycleOwner, ::initChromecast)
    }

    // region Click Handlers

    private fun onLogInClick() {
        trackingViewModel.trackAction(AnalyticsAction.LogInClick)
        navigationViewModel.navigate(NavigateEvent.ShowProfiles(showUnLogin = true))
    }

    // endregion

    // region UI State Updates

    private fun initChromecast(shouldShow: Boolean = accountViewModel.isCastAvailable()) {
        // Called with no argument from onViewCreated, shouldShow comes from
        // accountViewModel.isCastAvailable() at that moment; later values come from the
        // castAvailable observer.
        binding?.chromecastButton?.updateState(shouldShow)
    }

    /**
     * Steps run in order: track, clear loginViewModel, navigate with the selected name, then
     * refresh watchHistoryViewModel.
     */
    private fun onProfileSelected(displayName: String) {
        trackingViewModel.trackAction(AnalyticsAction.ProfileSelect)
        loginViewModel.clear()
        navigationViewModel.navigate(NavigateEvent.SelectProfileAction(displayName))
        watchHistoryViewModel.refresh()
    }

    private fun onProfilesDisplay(display: ProfilesDisplay) {
        // Each ProfilesDisplay case maps to one panel method; a new case added to that type must
        // be handled here.
        when (display) {
            ProfilesDisplay.InternetErrorState -> showInternetError()
            ProfilesDisplay.LoadingState -> showLoading()
            is ProfilesDisplay.ProfilesLoaded -> showProfiles(display.profiles)
            is ProfilesDisplay.ContinueErrorState -> showOutage(display.error)
        }
    }

    private fun onProfileSelectNotification(notification: ErrorNotification) {
        // A separate notification view from the internet-error panel, used for profile-select
        // errors and outage messages.
        binding?.profileNotification?.setNotification(notification)
    }

    private fun onProfile(display: ProfileDisplay) {
        // One ProfileDisplay emission updates the inbox icon, the log-in rows, group three and the
        // title together.
        updateInboxIcon(display.inboxActive)
        updateLoggedInState(display.loggedIn)
        setMenuGroupThreeVisible(display.menuGroupThreeVisible)
        setProfileName(display.name)
    }

    /**
     * The Unit payload is ignored; it exists only to match the observer signature.
     */
    private fun onNavigateToMoreInfo(event: Unit) {
        navigationViewModel.navigate(NavigateEvent.OpenUrl("https://status.streaming.example"))
    }

    /**
     * Like the other handlers, the Unit payload only marks that the event happened.
     */
    private fun onNavigateProfileSelect(event: Unit) {
        navigationViewModel.navigate(NavigateEvent.AddProfileAction(entryPoint = ProfileEntryPoint.PROFILE_SELECT))
    }

    // endregion

    // region State Management

    private fun setMenuItemsActivated(activated: Boolean) {
        // Runs inside callers' binding blocks but reads binding again itself, so a null binding
        // skips it as well.
        binding?.apply {
            menuItemWatchHistory.isActivated = activated
            menuItemInbox.isActivated = activated
        }
    }

    private fun updateLoggedInState(isLoggedIn: Boolean) {
        binding?.apply {
            // For isLoggedIn = true the log-in text and button hide, and the list, manage, watch
            // history, inbox and settings rows show; false reverses that.
            logInDescription.isVisible = !isLoggedIn
            logInButton.isVisible = !isLoggedIn
            // showProfiles, showLoading and the error methods also toggle the list and manage
            // visibility, so whichever runs last decides what shows.
            profilesEpoxyRecyclerView.isVisible = isLoggedIn
            manageProfiles.isVisible = isLoggedIn
            menuItemWatchHistory.isVisible = isLoggedIn
            menuItemInbox.isVisible = isLoggedIn
            menuItemSettings.isVisible = isLoggedIn

            context?.let {
                // About gets one of two backgrounds depending on whether the rows above it are
                // shown.
                val background = if (isLoggedIn) R.drawable.background_rectangle_top_dark else R.drawable.background_rectangle_bottom_dark
                menuItemAbout.background = ContextCompat.getDrawable(it, background)
            }

            // isInvisible keeps the log-out row's layout space while it is hidden.
            logOut.isInvisible = !isLoggedIn
        }

        // Fires on every ProfileDisplay emission, not just when the log-in state changes.
        trackingViewModel.trackEvent(if (isLoggedIn) AnalyticsEvents.LoggedIn else AnalyticsEvents.LoggedOut)
    }

    private fun updateInboxIcon(hasUpdates: Boolean) {
        // Chooses the filled or plain icon from hasUpdates; both are tinted with the primary color
        // list.
        val iconRes = if (hasUpdates) R.drawable.ic_notification_filled else R.drawable.ic_notification

        // Does nothing when the fragment has no context.
        context?.let { context ->
            binding?.menuItemInbox?.setIcon(
                ContextCompat.getDrawable(context, iconRes),
                AppCompatResources.getColorStateList(context, R.color.primary),
            )
        }
    }

    private fun setMenuGroupThreeVisible(isVisible: Boolean) {
        binding?.menuGroupThree?.isVisible = isVisible
    }

    private fun setProfileName(name: String) {
        val selectedProfileText = getString(R.string.profile_detail_selected_profile)
        // With a selected-profile text of "Selected:" and a name of "Kids", the title reads
        // "Selected: Kids".
        binding?.profileSelectTitle?.text = "$selectedProfileText $name"
    }

    private fun showProfiles(profiles: List<ProfileModel>) {
        // Shows only the list and the manage row, and hides the spinner and both error panels.
        binding?.apply {
            profilesEpoxyRecyclerView.isVisible = true
            manageProfiles.isVisible = true
            profilesLoadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            profilesOutageView.isVisible = false
            // Re-enables watch history and inbox after an error state turned them off.
            setMenuItemsActivated(true)
        }
        // Data goes to the controller first, then the spacing is rebuilt for the list.
        profilesController.setData(profiles)
        refreshItemDecoration()
    }

    private fun showLoading() {
        // The spinner is the only panel shown, but watch history and inbox stay activated while
        // loading.
        binding?.apply {
            profilesEpoxyRecyclerView.isVisible = false
            manageProfiles.isVisible = false
            profilesLoadingSpinner.isVisible = true
            profilesInternetErrorView.isVisible = false
            profilesOutageView.isVisible = false
            setMenuItemsActivated(true)
        }
    }

    private fun refreshItemDecoration() {
        binding?.apply {
            // Clear all item decorations
            while (profilesEpoxyRecyclerView.itemDecorationCount > 0) {
                profilesEpoxyRecyclerView.removeItemDecorationAt(0)
            }

            // Add new decoration with current resources
            profilesEpoxyRecyclerView.addItemDecoration(ProfileSpacingDecoration(resources))
        }
    }

    private fun showInternetError() {
        // ALWAYS keeps the message on screen, and its retry action asks profilesViewModel to
        // reload.
        val notification = ErrorNotification(
            title = resources.getString(R.string.no_internet_modal_heading),
            description = resources.getString(R.string.no_internet_modal_message),
            variant = ButtonVariant.NEGATIVE,
            duration = ErrorNotification.Duration.ALWAYS,
            onRetry = profilesViewModel::refreshProfiles,
        )
        binding?.apply {
            // Only the internet-error panel shows, and watch history and inbox are deactivated, so
            // their clicks show the outage notice.
            profilesEpoxyRecyclerView.isVisible = false
            manageProfiles.isVisible = false
            profilesLoadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = true
            profilesOutageView.isVisible = false
            setMenuItemsActivated(false)
            profilesInternetErrorView.setNotification(notification)
        }
    }

    private fun showOutage(outage: OutageDisplay) {
        binding?.apply {
            // Only the outage panel shows, filled from the given OutageDisplay, and the same two
            // items are deactivated.
            profilesEpoxyRecyclerView.isVisible = false
            manageProfiles.isVisible = false
            profilesLoadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            profilesOutageView.isVisible = true
            profilesOutageView.setContent(outage)
            setMenuItemsActivated(false)
        }
    }

    // endregion

    // region Navigation & Actions

    private fun onProfileAddClick() {
        // Tracks the add action and then opens the add-profile flow with the PROFILE_ADD entry
        // point.
        trackingViewModel.trackAction(AnalyticsAction.ProfileAdd)
        navigationViewModel.navigate(NavigateEvent.AddProfileAction(entryPoint = ProfileEntryPoint.PROFILE_ADD))
    }

    // endregion

    // region Dialogs & Utilities

    private fun showOutageNotification() {
        // A SHORT outage notice with an empty description, shown in the general notification view;
        // retry reloads the profiles.
        val outageNotification = ErrorNotification(
            title = resources.getString(R.string.outage_modal_description),
            description = "",
            variant = ButtonVariant.OUTAGE,
            duration = ErrorNotification.Duration.SHORT,
            onRetry = profilesViewModel::refreshProfiles,
        )
        // Shown when watch history or inbox is tapped while deactivated.
        binding?.profileNotification?.setNotification(outageNotification)
    }

    private fun showLogOutDialog() {
        // Each string is read from requireContext(), so this must run while the fragment is
        // attached; a click handler always does.
        AlertDialog
            .Builder(requireContext())
            .setTitle(requireContext().getString(R.string.log_out_dialog_title))
            .setMessage(requireContext().getString(R.string.log_out_dialog_message))
            .setPositiveButton(requireContext().getString(R.string.log_out_dialog_positive_button)) { dialog, which ->
                onLogOutConfirm(dialog, which)
            }.setNegativeButton(requireContext().getString(R.string.log_out_dialog_negative_button)) { dialog, which ->
                onLogOutCancel(dialog, which)
            }.create()
            .show()
    }

    private fun onLogOutCancel(dialog: DialogInterface, which: Int) {
        // Cancel only closes the dialog; no log-out is sent.
        dialog.cancel()
    }

    private fun onLogOutConfirm(dialog: DialogInterface, which: Int) {
        // Both analytics calls happen before logOut. The screen changes only when
        // castViewModel.profile emits a new log-in state to updateLoggedInState.
        trackingViewModel.trackEvent(AnalyticsEvents.LogOut)
        trackingViewModel.trackAction(AnalyticsAction.LogOutConfirm)
        castViewModel.logOut()
    }

    // endregion

    companion object
}
