/*
 * Shows the user's profiles in an editable two-column grid and turns taps into analytics events
 * and navigation events. On view creation it records the screen, wires the back button and the
 * controller callbacks, starts collecting the profile display state, and only then asks the
 * profile view model to load. Each display state shows one of four views (grid, spinner, internet
 * error, generic error) and hides the other three. The profile and analytics view models are
 * scoped to this fragment. Navigation events go through a HelpViewModel scoped to the activity
 * instead.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.manage

import analytics.AnalyticsViewModel
import decoration.ProfileSpacingDecoration
import device.DeviceType
import entrypoint.ProfileEntryPoint
import extensions.collect
import app.extensions2.viewBinding
import help.HelpViewModel
import component.BroomInjector
import component.ViewModelComponent
import instrumentation.ClickTracker
import navigation.NavigateEvent
import notification.ButtonVariant
import notification.ErrorNotification
import profiles.ProfileSelectViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentProfileManageBinding
import nl.norvovo.mobile.presentation.ui.profile.profiles.large.epoxy.ProfilesLargeController
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfilesDisplay

class ProfileManageFragment : Fragment(R.layout.fragment_profile_manage) {

    /**
     * Nullable binding; every use goes through a safe call, so a state or click that arrives
     * without a view does nothing.
     */
    private val binding: FragmentProfileManageBinding? by viewBinding(FragmentProfileManageBinding::bind)

    /**
     * Created lazily on first use in onViewCreated, which is also when viewModelFactoryOf runs and
     * can throw.
     */
    private val profilesViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactoryOf { it.profileSelectViewModel() },
        ).get(ProfileSelectViewModel::class.java)
    }

    private val analyticsViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactoryOf { it.analyticsViewModel() },
        ).get(AnalyticsViewModel::class.java)
    }

    /**
     * Scoped to requireActivity(), so it needs an attached activity and outlives this fragment's
     * own view models.
     */
    private val navigationViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactoryOf { it.helpViewModel() },
        ).get(HelpViewModel::class.java)
    }

    /**
     * Built once per fragment instance, not per view, so it keeps its callbacks and data across
     * view recreation; applyGridSpan reattaches its adapter.
     */
    private val controller = ProfilesLargeController(isEditable = true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsViewModel.trackScreen(AnalyticsEvents.SCREEN_PROFILE_MANAGE)

        bindClickListeners()
        setupControllerCallbacks()
        // Collection is set up before load() is called.
        observeProfiles()
        profilesViewModel.load()
    }

    // Fails when the injector has not been initialized; the component is resolved when the view model is created.
    private fun viewModelFactoryOf(creator: (ViewModelComponent) -> ViewModel): ViewModelProvider.Factory {
        val componentProvider = BroomInjector.provider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                creator(componentProvider.get() as ViewModelComponent) as T
        }
    }

    private fun bindClickListeners() {
        binding?.apply {
            buttonBack?.setOnClickListener { onBackClicked(it) }
        }
    }

    private fun onBackClicked(v: View) {
        ClickTracker.track(v)
        findNavController().navigateUp()
    }

    private fun setupControllerCallbacks() {
        // Both callbacks are set before any data reaches the controller, so the first rendered
        // items already route clicks here.
        controller.profileClickListener = ::onProfileClick
        controller.addProfileClickListener = ::onProfileAddClick
    }

    private fun onProfileAddClick() {
        analyticsViewModel.track(AnalyticsAction.ADD_PROFILE)
        navigationViewModel.emit(NavigateEvent.AddProfileAction(ProfileEntryPoint.PROFILE_ADD))
    }

    private fun onProfileClick(profile: ProfileModel) {
        analyticsViewModel.track(AnalyticsAction.PROFILE_CLICK)
        navigationViewModel.emit(NavigateEvent.ProfileSelected(profile.id))
    }

    private fun observeProfiles() {
        // Collection is tied to viewLifecycleOwner rather than the fragment, so updates are bound
        // to the current view.
        profilesViewModel.displayState.collect(viewLifecycleOwner, ::onProfilesDisplay)
    }

    private fun onProfilesDisplay(displayState: ProfilesDisplay) {
        when (displayState) {
            is ProfilesDisplay.ContinueErrorState -> showGenericError()
            ProfilesDisplay.InternetErrorState -> showInternetError()
            ProfilesDisplay.LoadingState -> showLoading()
            is ProfilesDisplay.ProfilesLoaded -> showProfiles(displayState.profiles)
        }
    }

    private fun showProfiles(profiles: List<ProfileModel>) {
        binding?.apply {
            epoxyRecyclerView.isVisible = true
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = false
        }

        // The span lookup captures the profile count, so the layout manager is rebuilt on every
        // loaded state before the new data is set.
        applyGridSpan(profiles.size)
        controller.setData(profiles)
        addDeviceDecoration()
    }

    private fun showInternetError() {
        binding?.apply {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            errorView.isVisible = false
            profilesInternetErrorView.apply {
                // Retry calls refreshProfiles rather than load.
                setRetryClickListener { profilesViewModel.refreshProfiles() }
                isVisible = true
            }
        }
    }

    private fun showLoading() {
        binding?.apply {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = true
            profilesInternetErrorView.isVisible = false
            errorView.isVisible = false
        }
    }

    private fun showGenericError() {
        val errorNotification = ErrorNotification(
            title = resources.getString(R.string.error_generic_title),
            description = resources.getString(R.string.error_generic_description),
            buttonVariant = ButtonVariant.NEGATIVE,
            dismissalMode = ErrorNotification.Dismissal.ALWAYS,
            listener = { profilesViewModel.refreshProfiles() },
        )
        binding?.apply {
            epoxyRecyclerView.isVisible = false
            loadingSpinner.isVisible = false
            profilesInternetErrorView.isVisible = false
            errorView.apply {
                isVisible = true
                // The notification is converted with the fragment's resources before being handed
                // to the view.
                setNotification(errorNotification.display(resources))
            }
        }
    }

    private fun addDeviceDecoration() {
        binding?.epoxyRecyclerView?.apply {
            // Every loaded state runs this, so all existing decorations are cleared first; without
            // this, spacing would stack up with each reload.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(ProfileSpacingDecoration(this@ProfileManageFragment.resources, DeviceType.PHONE))
        }
    }

    private fun applyGridSpan(profilesCount: Int) {
        binding?.epoxyRecyclerView?.apply {
            layoutManager = createGridLayoutManager(profilesCount)
            adapter = controller.adapter
        }
    }

    private fun createGridLayoutManager(profilesCount: Int): GridLayoutManager =
        GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions are zero-based. With 4 profiles, position 4 spans both columns.
                    // With 5 profiles, position 4 (the fifth item, after two full rows) spans
                    // both. With any even count n, position n spans both. With 3 profiles, every
                    // item spans 1.
                    val isLastItemLoneliness = profilesCount == 4 && position == 4 ||
                        profilesCount == 5 && position == 4 ||
                        profilesCount % 2 == 0 && profilesCount == position

                    return if (isLastItemLoneliness) 2 else 1
                }
            }
        }

    companion object
}
