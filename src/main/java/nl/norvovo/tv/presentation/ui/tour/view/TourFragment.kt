/*
 * Shows a paged tour on a TV screen and routes the user onward from it. When the view is created,
 * the fragment attaches observers to a shared view model's LiveData streams and then asks that
 * view model to load its items. The item list builds a ViewPager with tabs, and each page
 * selection logs a screen view through a fragment-scoped analytics view model. Auth-error and
 * profile signals become navigation commands posted on an activity-scoped navigation view model.
 * The refresh signal moves the pager forward one page.
 */
package nl.norvovo.tv.presentation.ui.tour.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.analytics2.Destination
import app.analytics5.AnalyticsViewModel
import app.solsario.LoginView
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.res.StringIds
import app.res.StringIds2
import app.tour.TourPage
import app.tour.TourPagerAdapter
import app.whatsnew3.WhatsNewViewModel
import component.ComponentHolder
import nl.norvovo.tv.presentation.ui.tour.page.TourPageFragment
import ui.binding.TvFragmentTourBinding
import ui.start.NavigationViewModel

class TourFragment :
    Fragment(StringIds.tv_fragment_tour),
    LoginView {

    /**
     * The binding is nullable and is always read through a null-safe let, so pager updates are
     * skipped when the view is not available.
     */
    private val binding by viewBinding(TvFragmentTourBinding::bind)

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance. The
     * factory returns the component's instance whatever class is asked for. It is created lazily
     * on first access and throws if the component holder is empty.
     */
    private val tourViewModel by lazy {
        ComponentHolder.component?.let { component ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return component.get().whatsNewViewModel() as T
                    }
                }
            ).get(WhatsNewViewModel::class.java)
        } ?: throw IllegalStateException(
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        )
    }

    /**
     * Unlike the other two view models, this one is scoped to the fragment itself, so it lives
     * only as long as this fragment.
     */
    private val trackingViewModel by lazy {
        ComponentHolder.component?.let { component ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return component.get().analyticsViewModel() as T
                    }
                }
            ).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException(
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        )
    }

    /**
     * Activity-scoped, so navigation events posted here go to whatever observes the activity's
     * shared instance.
     */
    private val actionViewModel by lazy {
        ComponentHolder.component?.let { component ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return component.get().navigationViewModel() as T
                    }
                }
            ).get(NavigationViewModel::class.java)
        } ?: throw IllegalStateException(
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        )
    }

    /**
     * Each call builds a fresh adapter from the given pages and links the tabs to the pager.
     */
    private fun setupPager(tourPages: List<TourPage>) {
        binding?.let {
            val adapter = TourPagerAdapter(childFragmentManager, tourPages)
            it.viewPager.adapter = adapter
            it.tabs.setupWithViewPager(it.viewPager)
            // Tabs show only when there is more than one page. For example, a list of size 1 hides
            // them, and an empty list hides them too.
            it.tabs.visibility = if (tourPages.size > 1) View.VISIBLE else View.GONE
            // Focus goes to the pager so remote key presses page through the tour.
            it.viewPager.requestFocus()
            it.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    Unit
                }

                override fun onPageScrollStateChanged(state: Int) {
                    Unit
                }

                override fun onPageSelected(position: Int) {
                    // This cast relies on the adapter returning a TourPageFragment for every
                    // position. The page's title names the logged screen.
                    val page = adapter.getItem(position) as TourPageFragment
                    trackingViewModel.logScreenView(
                        Destination.AppTour(
                            page.title
                        )
                    )
                }
            })
        }
    }

    private fun observeViewModel() {
        observeNonNull(tourViewModel.items, viewLifecycleOwner, ::onShowTour)
        observeNonNull(tourViewModel.authError, viewLifecycleOwner, ::navigateToProfiles)
        observeNonNull(tourViewModel.refresh, viewLifecycleOwner, ::navigateToNextFragment)
        observeNonNull(tourViewModel.authProfile, viewLifecycleOwner, ::navigateToDashboard)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the load is requested.
        observeViewModel()
        tourViewModel.loadWhatsNewItems()
    }

    private fun onShowTour(tourPageFragments: List<TourPage>) {
        setupPager(tourPageFragments)
    }

    /**
     * The Unit argument only marks the event. Nothing is posted while the fragment has no context.
     * The back stack is cleared, so the user cannot return here.
     */
    private fun navigateToProfiles(unit: Unit) {
        context?.let { context ->
            val message = context.getString(StringIds2.profiles_sign_in_to_see)
            actionViewModel.postSecondaryEvent(
                NavigationCommand.NavigateProfilesFragment(
                    message,
                    allowEdit = false,
                    clearBackStack = true
                )
            )
        }
    }

    private fun navigateToNextFragment(unit: Unit) {
        binding?.let {
            // ViewPager clamps the index to the last page. On the last of 3 pages, index 2 becomes
            // 3, which is clamped back to 2, so the pager stays put.
            it.viewPager.currentItem = it.viewPager.currentItem + 1
        }
    }

    /**
     * The profile value is not used. Any non-null emission leads to the dashboard.
     */
    private fun navigateToDashboard(profile: String?) {
        actionViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(
                NavigationTarget.DASHBOARD
            )
        )
    }
}
