/*
 * Shows the user's profiles in a horizontal list on tablets and switches between the list, a
 * loading spinner, a connection-error view and a generic error view, following the state stream of
 * a ProfileSelectViewModel. Three view models are built lazily from BroomInjector through inline
 * factories: the profile and analytics ones are stored per fragment, and a HelpViewModel is stored
 * per activity and receives navigation events. On view creation the fragment logs a screen event,
 * wires the back button and the click listeners, attaches the Epoxy adapter and starts collecting
 * states, and only then requests the profiles. Profile and add-profile clicks are tracked and
 * turned into NavigateEvent objects.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.manage

import analytics.AnalyticsViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import decoration.ProfileSpacingDecoration
import device.DeviceType
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import extensions.collect
import app.extensions2.viewBinding
import help.HelpViewModel
import component.BroomInjector
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.databinding.FragmentProfileManageTabletBinding
import nl.norvovo.mobile.presentation.ui.profile.profiles.large.epoxy.ProfilesLargeTabletController
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfilesDisplay
import notification.ButtonVariant
import notification.ErrorNotification
import profile.ProfileEntryPoint
import app.res.layout.LayoutIds
import app.res.StringIds
import instrumentation.ClickTracker
import viewmodel.ProfileSelectViewModel

class ProfileManageTabletFragment : Fragment(LayoutIds.PROFILE_MANAGE_TABLET) {
    private val binding by viewBinding(FragmentProfileManageTabletBinding::bind)

    /**
     * Runs on first read, so BroomInjector must already be initialized or an IllegalStateException
     * is thrown. The factory ignores modelClass and always returns the component's
     * profileSelectViewModel, and the provider keeps that instance for this fragment, so later
     * reads reuse it.
     */
    private val profileManageViewModelProvider = lazy {
        val broom = BroomInjector.broom()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                broom.component().profileSelectViewModel() as T
        }
        ViewModelProvider(this, viewModelFactory)[ProfileSelectViewModel::class.java]
    }
    /**
     * Same pattern as above, returning the component's analyticsViewModel, stored per fragment.
     */
    private val trackerViewModelProvider = lazy {
        val broom = BroomInjector.broom()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                broom.component().analyticsViewModel() as T
        }
        ViewModelProvider(this, viewModelFactory)[AnalyticsViewModel::class.java]
    }

    // Scoped to the activity so navigation events are shared with the host screen
    private val profilesViewModelProvider = lazy {
        val broom = BroomInjector.broom()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                broom.component().helpViewModel() as T
        }
        // requireActivity throws if the fragment is not attached, so the first read must happen
        // while attached; here that is a click handler on a live view.
        ViewModelProvider(requireActivity(), viewModelFactory)[HelpViewModel::class.java]
    }
    /**
     * Each getter reads the lazy value, so the first use triggers creation and later uses return
     * the same instance.
     */
    private val tracker get() = trackerViewModelProvider.value
    private val profilesViewModel get() = profilesViewModelProvider.value
    private val profileManageViewModel get() = profileManageViewModelProvider.value
    /**
     * The controller is a field, so it outlives a destroyed view; setupRecyclerView attaches its
     * adapter again each time a view is created.
     */
    private val profilesController = ProfilesLargeTabletController(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker.trackEvent(AnalyticsEvents.PROFILE_MANAGE_SCREEN)

        setupBackButton()
        setupListeners()
        setupRecyclerView()
        observeProfiles()

        // Loading starts after observeProfiles has begun collecting, so the states this call
        // produces reach the view.
        profileManageViewModel.loadProfiles()
    }

    private fun onAddProfileClick() {
        tracker.track(AnalyticsAction.ADD_PROFILE)
        profilesViewModel.navigate(
            NavigateEvent.AddProfileAction(
                entryPoint = ProfileEntryPoint.PROFILE_ADD,
            ),
        )
    }

    private fun onProfileClick(profile: ProfileModel) {
        tracker.track(AnalyticsAction.PROFILE_CLICK)
        profilesViewModel.navigate(
            NavigateEvent.ToProfile(profileId = profile.id),
        )
    }

    private fun setupListeners() {
        profilesController.profileClickListener = { profile ->
            onProfileClick(profile)
        }
        profilesController.addProfileClickListener = {
            onAddProfileClick()
        }
    }

    private fun setupRecyclerView() {
        binding?.run {
            epoxyRecyclerView.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            epoxyRecyclerView.adapter = profilesController.adapter
        }
    }

    private fun observeProfiles() {
        // Each display state maps to exactly one show method, and each of those makes one of the
        // four views visible and hides the other three.
        profileManageViewModel.profilesDisplay.collect(viewLifecycleOwner) { display ->
            when (display) {
                is ProfilesDisplay.ProfilesLoaded -> showProfiles(display.profiles)
                ProfilesDisplay.LoadingState -> showLoading()
                ProfilesDisplay.InternetErrorState -> showInternetError()
                is ProfilesDisplay.ContinueErrorState -> showGenericError()
            }
        }
    }

    /**
     * Retry calls refreshProfiles rather than loadProfiles, and the notification uses
     * Display.ALWAYS.
     */
    private fun showGenericError() = showError(
        ErrorNotification(
            title = resources.getString(StringIds.ERROR_TITLE),
            buttonLabel = resources.getString(StringIds.RETRY_LABEL),
            buttonVariant = ButtonVariant.NEGATIVE,
            display = ErrorNotification.Display.ALWAYS,
            listener = {
                profileManageViewModel.refreshProfiles()
            },
        ),
    )

    private fun showError(notification: ErrorNotification) {
        binding?.run {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = true
            // The notification is turned into its displayed form with the fragment's resources at
            // the moment it is shown.
            errorView.setNotification(notification.display(resources))
        }
    }

    private fun showLoading() {
        binding?.run {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = true
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = false
        }
    }

    private fun showInternetError() {
        binding?.run {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            errorView.isVisible = false
            // The retry listener is set again on every connection-error state, replacing the
            // previous one.
            profilesInternetErrorView.setRetryClickListener {
                profileManageViewModel.refreshProfiles()
            }
            profilesInternetErrorView.isVisible = true
        }
    }

    /**
     * Visibility is skipped when binding is null, but setData and updateItemDecoration still run.
     */
    private fun showProfiles(profiles: List<ProfileModel>) {
        binding?.run {
            epoxyRecyclerView.isVisible = true
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = false
        }
        profilesController.setData(profiles)
        updateItemDecoration()
    }

    private fun updateItemDecoration() {
        binding?.run {
            // Remove existing decorations
            while (epoxyRecyclerView.itemDecorationCount > 0) {
                epoxyRecyclerView.removeItemDecorationAt(0)
            }

            // Add tablet decoration
            epoxyRecyclerView.addItemDecoration(ProfileSpacingDecoration(resources, DeviceType.TABLET))
        }
    }

    private fun setupBackButton() {
        binding?.run {
            // backButton is nullable in the binding, so when it is null no listener is set and
            // nothing happens.
            backButton?.setOnClickListener { view ->
                ClickTracker.track(view)
                // Goes up through the fragment's NavController after the click has been recorded.
                findNavController().navigateUp()
            }
        }
    }
}
