/*
 * Shows a two-column grid of profiles and switches between loading, profiles, internet-error and
 * continue-error layouts as the select view model emits display states. On view creation it
 * records a screen view, wires the grid's click callbacks, subscribes to the view model and only
 * then calls initialize(). A profile tap goes to the view model, and the chosen name comes back
 * through selectedProfile() to onProfileSelected. isInitialSetup() on the navArgs-backed object
 * decides what happens next: during initial setup a selection navigates up and back finishes the
 * activity; otherwise a select event is sent through the activity-scoped HelpViewModel.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.select

import extensions.observe
import app.extensions2.viewBinding
import entrypoint.ProfileEntryPoint
import backpress.BackPressHandler
import help.HelpViewModel
import navigation.ProfileNavigationViewModel
import navigation.NavigateEvent
import injection.activityViewModelDef
import injection.viewModelDef
import profilecontinue.ProfileContinueViewModel
import profileselect.ProfileSelectViewModel
import decoration.ProfileSpacingDecoration
import tracking.AnalyticsViewModel
import device.DeviceType
import profilestart.ProfileStartViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentProfileSelectBinding
import nl.norvovo.mobile.presentation.ui.profile.profiles.large.epoxy.ProfilesLargeController
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfilesDisplay

class ProfileSelectFragment :
    Fragment(R.layout.fragment_profile_select),
    BackPressHandler {
    /**
     * isInitialSetup() on this value decides the outcome of both onProfileSelected and
     * onBackPressed.
     */
    private val navigationViewModel: ProfileStartViewModel by navArgs()
    @get:JvmName("viewBinding") private val binding by viewBinding(FragmentProfileSelectBinding::bind)
    // epoxy
    private val profilesController = ProfilesLargeController(false)
    // view models
    private val profilesViewModel: ProfileSelectViewModel by viewModelDef { profileSelectViewModel() }
    private val tracker: AnalyticsViewModel by viewModelDef { analyticsViewModel() }
    private val sharedViewModel: HelpViewModel by activityViewModelDef { helpViewModel() }
    private val progressViewModel: ProfileContinueViewModel by activityViewModelDef { profileContinueViewModel() }
    private val actionViewModel: ProfileNavigationViewModel by activityViewModelDef { profileNavigationViewModel() }

    /**
     * Subscribing before initialize() means both observers are in place before initialization
     * starts producing display states.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackScreen(AnalyticsEvents.ProfileSelect)
        setupListeners()
        subscribeToViewModel()
        profilesViewModel.initialize()
    }

    private fun setupListeners() {
        // The tap is not handled here; the view model decides, and a chosen profile returns
        // through selectedProfile().
        profilesController.profileClickListener = {
            profilesViewModel.onInitialProfileSelectClick(it)
        }
        profilesController.addProfileClickListener = {
            onProfileAddClick()
        }
    }

    /**
     * A new layout manager is built on each load because the span rules depend on the current
     * profile count.
     */
    private fun setupLayoutManager(itemCount: Int) {
        val binding = getBinding() ?: return

        binding.epoxyRecyclerView.layoutManager = buildLayoutManager(itemCount)
        binding.epoxyRecyclerView.adapter = profilesController.adapter
    }

    private fun onProfileAddClick() {
        sharedViewModel.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.PROFILE_ADD))
    }

    /**
     * Every selection is tracked and reported to progressViewModel before branching; only the
     * non-setup branch notifies actionViewModel of a profile change.
     */
    private fun onProfileSelected(profileName: String) {
        tracker.trackAction(AnalyticsAction.ProfileSelected)
        progressViewModel.profileSelected()
        if (navigationViewModel.isInitialSetup()) {
            findNavController().navigateUp()
        } else {
            sharedViewModel.navigate(NavigateEvent.SelectProfileAction(profileName))
            actionViewModel.onProfileChanged()
        }
    }

    /**
     * The when covers all four display states, and each state sets the visibility of all five
     * views.
     */
    private fun onProfilesDisplay(display: ProfilesDisplay) {
        when (display) {
            ProfilesDisplay.InternetErrorState -> showInternetError()
            ProfilesDisplay.LoadingState -> showLoading()
            is ProfilesDisplay.ProfilesLoaded -> showProfiles(display.profiles)
            is ProfilesDisplay.ContinueErrorState -> showContinueError()
        }
    }

    /**
     * showProfiles runs on every load, so old decorations are removed first; otherwise the spacing
     * decorations would pile up.
     */
    private fun applyItemDecoration() {
        val binding = getBinding() ?: return
        while (binding.epoxyRecyclerView.itemDecorationCount > 0) {
            binding.epoxyRecyclerView.removeItemDecorationAt(0)
        }

        binding.epoxyRecyclerView.addItemDecoration(
            ProfileSpacingDecoration(resources, DeviceType.PHONE),
        )
    }

    private fun subscribeToViewModel() {
        // Both observers are bound to viewLifecycleOwner, so callbacks stop once the view is
        // destroyed.
        observe(profilesViewModel.selectedProfile(), viewLifecycleOwner, ::onProfileSelected)
        observe(profilesViewModel.profilesDisplay, viewLifecycleOwner, ::onProfilesDisplay)
    }

    private fun showProfiles(profiles: List<ProfileModel>) {
        val binding = getBinding() ?: return

        with(binding) {
            profilesContinueErrorView.visibility = View.GONE
            epoxyRecyclerView.visibility = View.VISIBLE
            loadingSpinner.visibility = View.GONE
            profilesInternetErrorView.visibility = View.GONE
            errorView.visibility = View.GONE
        }
        // Order matters: the adapter is attached before setData fills it, and the decoration is
        // applied last.
        setupLayoutManager(profiles.size)
        profilesController.setData(profiles)
        applyItemDecoration()
    }

    private fun showInternetError() {
        val binding = getBinding() ?: return

        with(binding) {
            profilesContinueErrorView.visibility = View.GONE
            epoxyRecyclerView.visibility = View.GONE
            loadingSpinner.visibility = View.GONE
            errorView.visibility = View.GONE
            // The retry listener is set again each time this state is shown, replacing the earlier
            // one.
            profilesInternetErrorView.setRetryClickListener {
                profilesViewModel.refreshProfiles()
            }
            profilesInternetErrorView.visibility = View.VISIBLE
        }
    }

    private fun showLoading() {
        val binding = getBinding() ?: return
        with(binding) {
            profilesContinueErrorView.visibility = View.GONE
            epoxyRecyclerView.visibility = View.GONE
            loadingSpinner.visibility = View.VISIBLE
            profilesInternetErrorView.visibility = View.GONE
            errorView.visibility = View.GONE
        }
    }

    private fun showContinueError() {
        val binding = getBinding() ?: return
        binding
            .let { binding ->
                binding.profilesContinueErrorView.visibility = View.VISIBLE
                binding.epoxyRecyclerView.visibility = View.GONE
                binding.loadingSpinner.visibility = View.GONE
                binding.profilesInternetErrorView.visibility = View.GONE
                binding.errorView.visibility = View.GONE
                binding.profilesContinueErrorView.setContinueClickListener {
                    // If the fragment has no context, continueProfile is null and that null is
                    // passed into SelectProfileAction.
                    val continueProfile = context?.resources?.getString(R.string.continue_profile_name)
                    sharedViewModel.navigate(NavigateEvent.SelectProfileAction(continueProfile))
                }

                // Retry reloads the list, which sends the screen through the loading state and on
                // to a new display state.
                binding.profilesContinueErrorView.setRetryClickListener {
                    profilesViewModel.refreshProfiles()
                }
            }
    }

    /**
     * Retrieves the binding object, if available.
     */
    private fun getBinding(): FragmentProfileSelectBinding? {
        // Returns the value of the viewBinding delegate; every show method and setupLayoutManager
        // returns early when it is null.
        return binding
    }

    /**
     * Creates a two-column GridLayoutManager whose span size lookup lets certain items
     * take the full row, depending on the given item count.
     *
     * @param itemCount The number of items to consider for span size calculations.
     * @return A GridLayoutManager instance with custom span size logic.
     */
    private fun buildLayoutManager(itemCount: Int): GridLayoutManager {
        // Worked spans: with itemCount 4, position 4 (one past the last profile) matches the first
        // rule and takes 2 columns. With itemCount 5, position 4 matches the third rule and takes
        // 2, so the fifth profile fills its own row. Position 5 takes 1 because 5 is odd. With
        // itemCount 3, position 3 takes 1 and shares a row with the third profile.
        val columnsCount = 2
        return GridLayoutManager(context, columnsCount).apply {
            spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when {
                            // Any even count gives the position just past the profiles a full row.
                            // The next two rules only affect counts of 4 and 5 at position 4.
                            itemCount == position && itemCount % columnsCount == 0 -> columnsCount
                            (itemCount == columnsCount + columnsCount && position == columnsCount + columnsCount) -> columnsCount
                            itemCount == columnsCount + columnsCount + 1 && position == columnsCount + columnsCount -> columnsCount
                            else -> 1
                        }
                    }
                }
        }
    }

    /**
     * Returning true marks the back press as handled here. Returning false passes it on to the
     * default back handling.
     */
    override fun onBackPressed(): Boolean {
        // during the initial setup, back closes the activity
        return if (navigationViewModel.isInitialSetup()) {
            activity?.finish()
            true
        } else {
            // fall through for default back button behaviour
            false
        }
    }
}
