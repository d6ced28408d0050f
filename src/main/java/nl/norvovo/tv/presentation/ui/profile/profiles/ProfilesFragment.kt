/*
 * Shows the profile list on TV either for choosing a profile or for managing profiles, depending
 * on the `allowEdit` navigation argument. Three view models come lazily from the Broom component,
 * and navigation is requested by posting secondary events to an activity-scoped
 * `NavigationViewModel`. `onViewCreated` logs the screen view, then sets the title and adapter,
 * and only then starts observing. `onResume` reloads the list each time. Adapter clicks are logged
 * and either navigate or call `logIn`, and a later `selectedProfileId` emission sends the user to
 * the dashboard.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles

import adapters.ProfilesAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics5.AnalyticsViewModel
import app.solsario.LoginView
import app.extensions2.viewBinding
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.profiles.ProfilesFragmentArgs
import app.profiles.ProfilesViewModel
import app.extensions2.observeNonNull
import component.BroomComponent
import component.BroomInjector
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentProfilesBinding
import app.profile2.ProfileAdd
import app.profile2.ProfileAction
import app.profile2.ProfileEdited
import app.profile2.ProfileSelected
import app.profile2.ProfileListState
import ui.start.NavigationViewModel

class ProfilesFragment : Fragment(R.layout.tv_fragment_profiles), LoginView {
    /**
     * Created in `setupAdapter` and told whether editing is allowed; it turns row clicks into
     * `ProfileAction` events.
     */
    private var adapter: ProfilesAdapter? = null
    /**
     * Every use goes through `?.`, so a call made when no binding is available does nothing.
     */
    private val binding by viewBinding(TvFragmentProfilesBinding::bind)

    // View models are created through the Broom component once the injector is initialized
    private val profilesViewModel by lazy {
        // The factory ignores `modelClass` and always returns the component's profiles view model,
        // so it is only valid for `ProfilesViewModel`. A null provider throws the first time the
        // property is read.
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (provider.get() as BroomComponent).profilesViewModel() as T
            }).get(ProfilesViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Navigation arguments that supply `allowEdit` and `title`; they are read on first access, so
     * they are not touched before the view exists.
     */
    private val profilesStateViewModel by navArgs<ProfilesFragmentArgs>()
    /**
     * Fragment-scoped analytics view model used for both screen views and click events.
     */
    private val profileActionsViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (provider.get() as BroomComponent).analyticsViewModel() as T
            }).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val navigationViewModel by lazy {
        // Scoped to the activity rather than this fragment, so any fragment that asks the same
        // activity gets the same instance.
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (provider.get() as BroomComponent).navigationViewModel() as T
            }).get(NavigationViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user comes back from the add or edit screens
        // this fragment opens.
        profilesViewModel.refreshProfiles()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // For example, `allowEdit = true` logs `EditProfileOverview`, while `false` logs
        // `ProfilesSelection`.
        profileActionsViewModel.logScreenView(
            if (profilesStateViewModel.allowEdit) {
                Destination.EditProfileOverview
            } else {
                Destination.ProfilesSelection
            }
        )
        showTitle()
        setupAdapter()
        // Observing starts last, so the adapter already exists when the first `Success` state
        // submits its list.
        observeViewModels()
    }

    private fun showTitle() {
        binding?.titleText?.text = profilesStateViewModel.title
    }

    private fun setupAdapter() {
        adapter = ProfilesAdapter(profilesStateViewModel.allowEdit)
        adapter?.setClickListener { onProfileClickEvent(it) }
        binding?.profilesRecyclerView?.adapter = adapter
    }

    private fun onAddProfileClicked() {
        profileActionsViewModel.logEvent(AnalyticsEvent.ProfilesNew)
        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.PROFILE_ADD)
        )
    }

    /**
     * Add opens the add screen, edit opens the edit screen for that id, and select logs the user
     * in with the profile.
     */
    private fun onProfileClickEvent(event: ProfileAction) {
        when (event) {
            ProfileAdd -> {
                onAddProfileClicked()
            }
            is ProfileEdited -> {
                openProfile(event.profileId)
            }
            is ProfileSelected -> {
                switchProfile(event.profileId)
            }
        }
    }

    private fun openProfile(profileId: String) {
        profileActionsViewModel.logEvent(AnalyticsEvent.ProfilesEdit)
        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateProfileEditFragment(profileId)
        )
    }

    private fun switchProfile(profileId: String) {
        // The same selection is logged as a switch in edit mode and as a select otherwise.
        profileActionsViewModel.logEvent(
            if (profilesStateViewModel.allowEdit) {
                AnalyticsEvent.ProfilesSwitch
            } else {
                AnalyticsEvent.ProfilesSelect
            }
        )
        // Navigation does not happen here. It waits until `selectedProfileId` emits, which is
        // handled in `onProfileSelected`.
        profilesViewModel.logIn(profileId)
    }

    private fun observeViewModels() {
        // Both observers are bound to `viewLifecycleOwner`, so they stop when the view is
        // destroyed and cannot touch a stale binding.
        observeNonNull(profilesViewModel.selectedProfileId, viewLifecycleOwner) { onProfileSelected(it) }
        observeNonNull(profilesViewModel.state, viewLifecycleOwner) { onProfilesDisplay(it) }
    }

    /**
     * Each helper called here sets the visibility of all four views (list, spinner, internet
     * error, continue error), so exactly one of them is visible afterwards.
     */
    private fun onProfilesDisplay(state: ProfileListState) {
        when (state) {
            ProfileListState.Loading -> showInternetError()
            ProfileListState.Empty -> showLoading()
            ProfileListState.Hidden -> showContinueError()
            is ProfileListState.Success -> showProfiles(state.models)
        }
    }

    private fun onProfileSelected(profileId: Unit) {
        // The emitted value is ignored, and every emission navigates to the dashboard.
        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD)
        )
    }

    private fun showProfiles(list: List<Any>) {
        binding?.apply {
            profilesRecyclerView.isVisible = true
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            profilesContinueErrorView.isVisible = false
            // The models are handed to the adapter unchanged.
            adapter?.submitList(list)
        }
    }

    private fun showInternetError() {
        binding?.apply {
            profilesRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            profilesContinueErrorView.isVisible = false
            // The retry listener is set again each time this view is shown and reloads the list
            // through the same call used in `onResume`.
            profilesInternetErrorView.setRetryClickListener(profilesViewModel::refreshProfiles)
            profilesInternetErrorView.isVisible = true
        }
    }

    private fun showLoading() {
        binding?.apply {
            profilesRecyclerView.isVisible = false
            loadingSpinner.isVisible = true
            profilesInternetErrorView.isVisible = false
            profilesContinueErrorView.isVisible = false
        }
    }

    private fun showContinueError() {
        binding?.apply {
            profilesRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            profilesContinueErrorView.setRetryClickListener(profilesViewModel::refreshProfiles)
            // Continue goes straight to the dashboard without choosing a profile.
            profilesContinueErrorView.setContinueClickListener {
                navigationViewModel.postSecondaryEvent(
                    NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD)
                )
            }
            profilesContinueErrorView.isVisible = true
        }
    }
}
