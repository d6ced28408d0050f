/*
 * Shows the app tour as swipeable pages with tab indicators and moves through it in response to
 * streams from TourViewModel. onViewCreated wires the next button and subscribes to every stream
 * before calling start, so the first pages and events land on a ready view. All three view models
 * come from factories backed by BroomInjector and are scoped to the host activity, so they outlive
 * this fragment's view. The isOnboardingDone navigation argument decides both how the tour exits
 * and what the back button does.
 */
package nl.norvovo.mobile.presentation.ui.tour

import adapters.TourPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.OnboardingArgs
import backpress.BackPressHandler
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentTourBinding
import extensions.observe
import extensions.observeEvent
import app.extensions2.viewBinding
import help.HelpViewModel
import component.BroomInjector
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import notifications.NotificationDisplay
import profilecontinue.ProfileContinueViewModel
import tour.TourViewModel
import instrumentation.ClickTracker

/**
 * Fragment that displays the app tour introduction.
 * Uses TourViewModel for business logic and the Navigation Component for leaving the tour.
 */
class TourFragment : Fragment(R.layout.fragment_tour), BackPressHandler {
    /**
     * Despite its name this holds navigation arguments; isOnboardingDone is read when the tour
     * ends, on back press and when opening profile select.
     */
    private val onboardingViewModel by navArgs<OnboardingArgs>()
    /**
     * The binding can be null, so every view access below uses a safe call and quietly does
     * nothing when there is no binding.
     */
    private val viewBindingDelegate by viewBinding(FragmentTourBinding::bind)

    /**
     * Lazily resolved TourViewModel, created through the Broom injector.
     */
    private val tourViewModel: TourViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The factory ignores modelClass and always returns the injected tour model; the provider
        // only calls it when the activity's store has no TourViewModel yet.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return appComponent.viewModelComponent().tourViewModel() as T
            }
        }
        ViewModelProvider(requireActivity(), factory)[TourViewModel::class.java]
    }

    /**
     * Lazily resolved HelpViewModel used for navigation to other fragments.
     */
    private val navigationViewModel: HelpViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return appComponent.viewModelComponent().helpViewModel() as T
            }
        }
        ViewModelProvider(requireActivity(), factory)[HelpViewModel::class.java]
    }

    /**
     * Used only to reset its state when the tour finishes.
     */
    private val notificationViewModel: ProfileContinueViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return appComponent.viewModelComponent().profileContinueViewModel() as T
            }
        }
        ViewModelProvider(requireActivity(), factory)[ProfileContinueViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNextButton()
        // Listeners and observers are attached before start so the view can handle whatever start
        // produces.
        observeViewModels()

        // Start the tour
        tourViewModel.start()
    }

    private fun setupNextButton() {
        viewBindingDelegate?.nextButton?.setOnClickListener {
            ClickTracker.track(it)
            tourViewModel.next()
        }
    }

    /**
     * Observes all relevant TourViewModel streams for the view's lifecycle.
     */
    private fun observeViewModels() {
        observe(tourViewModel.pages, viewLifecycleOwner) { pages ->
            onShowTour(pages)
        }

        observe(tourViewModel.navigateToNext, viewLifecycleOwner) {
            navigateToNextFragment()
        }

        // Completion arrives as an event carrying an optional message, which is passed on to
        // profile selection.
        observeEvent(tourViewModel.tourDone, viewLifecycleOwner) { message: String? ->
            onTourDone(message)
        }

        observe(tourViewModel.navigateToProfileSelect, viewLifecycleOwner) {
            navigateToProfileSelectFragment()
        }

        observeEvent(tourViewModel.notifications, viewLifecycleOwner) { notification ->
            onNotificationDisplay(notification)
        }
    }

    private fun showTabs(pages: List<TourPage>) {
        viewBindingDelegate?.let { binding: FragmentTourBinding ->
            val deviceId = requireActivity()

            binding.viewPager.adapter = TourPagerAdapter(deviceId, pages)
            // The tab strip is hidden when there is nothing to switch between: 1 page hides it,
            // while 3 pages show it.
            binding.tabs.isVisible = pages.size > 1
            // The empty configuration leaves tabs without text, so they only act as position
            // indicators kept in sync with the pager.
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            }.attach()
        }
    }

    private fun onShowTour(pages: List<TourPage>) {
        showTabs(pages)
    }

    private fun navigateToNextFragment() {
        viewBindingDelegate?.let { viewBinding ->
            val currentPage = viewBinding.viewPager.currentItem
            // Advances exactly one page, from page 0 to 1 for example, without checking whether
            // this is the last page.
            viewBinding.viewPager.currentItem = currentPage + 1

            // Reset scroll position for next page
            viewBinding.scrollView.scrollTo(0, 0)
        }
    }

    private fun navigateToProfileSelectFragment() {
        navigationViewModel.navigate(
            NavigateEvent.OpenProfileSelect(
                isOnboardingDone = onboardingViewModel.isOnboardingDone
            )
        )
    }

    private fun onNotificationDisplay(notification: NotificationDisplay?) {
        viewBindingDelegate?.apply {
            notificationView.setNotification(notification)
        }
    }

    private fun onTourDone(message: String?) {
        // Notification state is cleared before either exit path is taken.
        notificationViewModel.reset()
        // After onboarding the tour simply pops back to its caller; otherwise it navigates on to
        // profile selection with the completion message.
        if (onboardingViewModel.isOnboardingDone) {
            findNavController().navigateUp()
        } else {
            navigationViewModel.navigate(NavigateEvent.SelectProfileAction(message))
        }
    }

    override fun onBackPressed(): Boolean {
        // After onboarding, back acts like the next button and is consumed by returning true;
        // before onboarding, returning false leaves back handling to the default behaviour.
        return if (onboardingViewModel.isOnboardingDone) {
            tourViewModel.next()
            true
        } else {
            false
        }
    }
}
