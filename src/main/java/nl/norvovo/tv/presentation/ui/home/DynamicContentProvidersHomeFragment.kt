/*
 * Shows a home screen for the content provider given in the navigation args, and must be hosted
 * inside a BrowseSupportFragment, which reaches it through getMainFragmentAdapter. onCreate hands
 * the provider to HomeViewModel. onViewCreated logs a Home screen view and subscribes to three
 * streams. Header updates fill the logo and background images, messages fill the notification
 * view, and UI effects are logged and then dispatched.
 */
package nl.norvovo.tv.presentation.ui.home

import app.analytics2.Destination
import android.os.Bundle
import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import androidx.navigation.fragment.navArgs
import app.broadcast.NotificationDisplay
import app.continuewatching.ContinueWatchingViewModel
import ui.binding.NotificationBinding
import lansarix.DynamicContentProvidersHomeFragmentArgs
import app.extensions2.loadWithThumbnail
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.solsario.BroomSupportFragment
import app.home.HomeHeaderDisplay
import res.R
import ui.start.NavigationViewModel
import app.ui.state.UiEffect
import app.analytics5.AnalyticsViewModel

class DynamicContentProvidersHomeFragment : BroomSupportFragment(R.layout.tv_fragment_provider_home), BrowseSupportFragment.MainFragmentAdapterProvider {

    private val argsDelegate = navArgs<DynamicContentProvidersHomeFragmentArgs>()

    private val bindingDelegate = viewBinding(NotificationBinding::bind)

    private val navigationViewModelDelegate = injectViewModel<AnalyticsViewModel> {
        it.analyticsViewModel()
    }

    private val overlayViewModelDelegate = injectViewModel<NavigationViewModel>(activity = true) {
        it.navigationViewModel()
    }

    private val contentViewModelDelegate = injectViewModel<ContinueWatchingViewModel>(activity = true) {
        it.continueWatchingViewModel()
    }

    private val homeViewModelDelegate = injectViewModel<HomeViewModel> {
        it.homeViewModel()
    }

    private val homeViewModel by homeViewModelDelegate

    private val binding by bindingDelegate
    private val navigationViewModel by navigationViewModelDelegate
    private val overlayViewModel by overlayViewModelDelegate
    private val contentViewModel by contentViewModelDelegate

    private val args by argsDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate rather than onViewCreated, so the provider is set once per fragment
        // instance and not again each time the view is recreated.
        homeViewModel.setContentProvider(args.contentProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationViewModel.logScreenView(Destination.Home)
        // Observers are bound to viewLifecycleOwner, so this must run after the view exists; they
        // detach when the view is destroyed.
        observeViewModels()
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return BrowseSupportFragment.MainFragmentAdapter(this)
    }

    private fun handlePlacementEvent(effect: UiEffect) {
        // Analytics data is logged before dispatch, for every effect type, including those the
        // when below ignores.
        effect.analyticsData?.let(navigationViewModel::logEvent)
        when (effect) {
            is UiEffect.NavigateEffect.PlainNavigateEffect -> overlayViewModel.postSecondaryEvent(effect.navigateEvent)
            is UiEffect.ScreenAnalyticsEffect -> navigationViewModel.logScreenView(effect.screen)
            is UiEffect.NotifyEffect -> binding?.notificationView?.setNotification(effect.notification)
            is UiEffect.EmptyEffect,
            is UiEffect.AnalyticsEffect,
            is UiEffect.DeleteWatchingEffect -> {
                // Do nothing for these events
            }
        }
    }

    private fun showHomeHeader(homeHeader: HomeHeaderDisplay) {
        // binding is nullable, so nothing is drawn when no view is bound.
        binding?.let { binding ->
            binding.badgeImage.loadWithThumbnail(homeHeader.logoImageUrl)
            // A null background leaves iconImage with whatever background it already had.
            homeHeader.background?.let { background ->
                binding.iconImage.setBackgroundResource(background)
            }
        }
    }

    private fun showNotification(notification: NotificationDisplay) {
        binding?.notificationView?.setNotification(notification)
    }

    private fun observeViewModels() {
        // Both these messages and NotifyEffect write to the same notification view, so whichever
        // arrives last is what is shown.
        contentViewModel.getMessages().observeNonNull(viewLifecycleOwner, ::showNotification)
        homeViewModel.header.observeNonNull(viewLifecycleOwner, ::showHomeHeader)
        // Despite its name, rowsFlow emits UiEffect values, which are routed through
        // handlePlacementEvent.
        homeViewModel.rowsFlow.observeNonNull(viewLifecycleOwner, ::handlePlacementEvent)
    }
}
