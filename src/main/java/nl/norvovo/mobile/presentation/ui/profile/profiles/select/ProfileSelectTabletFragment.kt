/*
 * Shows the tablet profile picker and reacts to what the picker view model reports. onViewCreated
 * wires the click listeners and the horizontal list, starts observing, then asks for profiles.
 * Each state the view model publishes shows exactly one of the list, the spinner, the internet
 * error view or the continue error view. A profile click goes to the select view model, and its
 * `new` stream calls onProfileSelected, which closes this screen. The continue, help and
 * navigation view models are scoped to the activity, while the select and analytics view models
 * are scoped to this fragment.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.select

import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import args.InitialProfileState
import backpress.BackPressHandler
import decoration.ProfileSpacingDecoration
import device.DeviceType
import entrypoint.ProfileEntryPoint
import navigation.NavigateEvent
import extensions.observeChanges
import app.extensions2.viewBinding
import component.BroomInjector
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentProfileSelectTabletBinding
import nl.norvovo.mobile.presentation.ui.profile.profiles.large.epoxy.ProfilesLargeTabletController
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfilesDisplay
import profilecontinue.ProfileContinueViewModel
import profileselect.ProfileSelectViewModel
import tracking.AnalyticsViewModel
import viewmodels.HelpViewModel
import viewmodels.ProfileNavigationViewModel

internal class ProfileSelectTabletFragment :
    Fragment(R.layout.fragment_profile_select_tablet),
    BackPressHandler {

    /**
     * isInitial decides two things: whether a chosen profile just pops this screen, and whether
     * back closes the whole activity.
     */
    private val initialProfileState by navArgs<InitialProfileState>()

    /**
     * Every UI helper reaches the views through binding?.run, so when binding is null its view
     * changes are skipped.
     */
    private val binding by viewBinding(FragmentProfileSelectTabletBinding::bind)

    // Each view model is created through the injected component; the factory ignores the requested class.
    private val profileSelectViewModel: ProfileSelectViewModel by lazy {
        // This check runs on first access, because the delegate is lazy, and it throws if the
        // injector has no instance.
        val component = BroomInjector.instance()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The owner is the fragment, so this instance and its profile state are tied to this
        // fragment.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.profileSelectViewModel() as T
        })[ProfileSelectViewModel::class.java]
    }
    private val continueViewModel: ProfileContinueViewModel by lazy {
        val component = BroomInjector.instance()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The owner is the activity, so any fragment in the same activity that asks for
        // ProfileContinueViewModel gets this same instance.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.profileContinueViewModel() as T
        })[ProfileContinueViewModel::class.java]
    }
    private val eventsViewModel: HelpViewModel by lazy {
        val component = BroomInjector.instance()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.helpViewModel() as T
        })[HelpViewModel::class.java]
    }
    private val navigationViewModel: ProfileNavigationViewModel by lazy {
        val component = BroomInjector.instance()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.profileNavigationViewModel() as T
        })[ProfileNavigationViewModel::class.java]
    }
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val component = BroomInjector.instance()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Fragment scope, like the select view model.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.analyticsViewModel() as T
        })[AnalyticsViewModel::class.java]
    }
    /**
     * The controller is created with the fragment, not with its view, so the same adapter is
     * reattached each time setupRecyclerView runs.
     */
    private val profilesController: ProfilesLargeTabletController =
        ProfilesLargeTabletController(isEditable = false)

    private fun setupRecyclerView() {
        binding?.run {
            // Profiles are laid out as one horizontal, non-reversed row.
            epoxyRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            epoxyRecyclerView.adapter = profilesController.adapter
        }
    }

    private fun onAddProfileClick() {
        eventsViewModel.event(NavigateEvent.AddProfileAction(ProfileEntryPoint.PROFILE_ADD))
    }

    /**
     * If the flow is initial, the user only tracks, tells continueViewModel, and pops back.
     * Otherwise a SelectProfileAction carrying the id also goes to the help view model, and going
     * up is left to the shared navigation view model.
     */
    private fun onProfileSelected(profileId: String) {
        analyticsViewModel.trackAction(AnalyticsAction.Profile.PROFILE_LARGE)
        continueViewModel.onProfileSelected()
        if (initialProfileState.isInitial) {
            findNavController().navigateUp()
        } else {
            eventsViewModel.event(NavigateEvent.SelectProfileAction(profileId))
            navigationViewModel.navigateUp()
        }
    }

    /**
     * Every ProfilesDisplay case maps to one show method, and each of them sets the visibility of
     * all five views.
     */
    private fun onProfilesDisplay(profilesDisplay: ProfilesDisplay) {
        when (profilesDisplay) {
            ProfilesDisplay.InternetErrorState -> showInternetError()
            ProfilesDisplay.LoadingState -> showLoading()
            is ProfilesDisplay.ProfilesLoaded -> showProfiles(profilesDisplay.profiles)
            is ProfilesDisplay.ContinueErrorState -> showContinueError()
        }
    }

    private fun addSpacingDecoration() {
        binding?.run {
            // All existing decorations are removed first, so repeated showProfiles calls do not
            // stack spacing on top of itself.
            while (epoxyRecyclerView.itemDecorationCount > 0) {
                epoxyRecyclerView.removeItemDecorationAt(0)
            }

            epoxyRecyclerView.addItemDecoration(
                ProfileSpacingDecoration(
                    resources = resources,
                    deviceType = DeviceType.TABLET,
                ),
            )
        }
    }

    private fun observeViewModel() {
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        profileSelectViewModel.new.observeChanges(viewLifecycleOwner, ::onProfileSelected)
        profileSelectViewModel.state.observeChanges(viewLifecycleOwner, ::onProfilesDisplay)
    }

    private fun showProfiles(profiles: List<ProfileModel>) {
        binding?.run {
            epoxyRecyclerView.isVisible = true
            profilesContinueErrorView.isVisible = false
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = false
        }
        // New data goes to the controller before the spacing is rebuilt for the list.
        profilesController.setData(profiles)
        addSpacingDecoration()
    }

    private fun showInternetError() {
        binding?.run {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            errorView.isVisible = false
            profilesContinueErrorView.isVisible = false
            // The retry listener is set again each time this state is shown. A retry asks the
            // select view model to refresh the profiles.
            profilesInternetErrorView.setRetryClickListener(profileSelectViewModel::refreshProfiles)
            profilesInternetErrorView.isVisible = true
        }
    }

    private fun showLoading() {
        binding?.run {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = true
            profilesContinueErrorView.isVisible = false
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = false
        }
    }

    private fun showContinueError() {
        binding?.run {
            profilesContinueErrorView.isVisible = true
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = false
            profilesContinueErrorView.setContinueClickListener {
                // The id sent is the text of R.string.no_error. It is null when the fragment is
                // not attached to a context.
                val selectedProfileId = context?.resources?.getString(R.string.no_error)
                eventsViewModel.event(NavigateEvent.SelectProfileAction(selectedProfileId))
            }
            // Retry here does the same refresh as in the internet error state.
            profilesContinueErrorView.setRetryClickListener(profileSelectViewModel::refreshProfiles)
        }
    }

    private fun setupListeners() {
        // A click only reaches the view model. Selection comes back through its `new` stream in
        // observeViewModel.
        profilesController.profileClickListener = profileSelectViewModel::onInitialProfileSelectClick
        profilesController.addProfileClickListener = ::onAddProfileClick
    }

    /**
     * Returning true tells the caller the press was handled, and the activity is finished.
     * Returning false leaves back handling to the caller in the non-initial flow.
     */
    override fun onBackPressed(): Boolean {
        if (initialProfileState.isInitial) {
            activity?.finish()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen hit is recorded on each view creation, including when the fragment comes back
        // from the back stack.
        analyticsViewModel.trackHitScreenEvent(AnalyticsEvents.ScreenEventType.SELECT_PROFILE_TABLET)
        setupListeners()
        setupRecyclerView()
        // Listeners and the adapter are ready before observing starts, and observing starts before
        // getProfiles, so the first state the load produces finds the views and the controller set
        // up.
        observeViewModel()
        profileSelectViewModel.getProfiles()
    }
}
