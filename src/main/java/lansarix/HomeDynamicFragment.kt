/*
 * Runs the home screen of a leanback browse UI by wiring several view models to views in its
 * layout. On view creation it logs a Home screen view and subscribes to five streams for the
 * view's lifecycle: notification messages, terms acceptance, two tooltip states and home row
 * effects. Accepted terms start the upsell and profile checks; otherwise navigation to the terms
 * screen is posted. Row effects are logged first and then dispatched to navigation, a delete
 * dialog, the notification view or a section refresh. View models are created lazily through the
 * file-level helper, and all but the analytics one are scoped to the activity, so they are shared
 * with its other fragments.
 */
package lansarix

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics2.Destination
import app.analytics5.AnalyticsViewModel
import app.broadcast.NotificationDisplay
import app.solsario.BroomSupportFragment
import app.content.VideoTile
import app.continuewatching.ContinueWatchingViewModel
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.res.ColorIds2
import app.res.layout.LayoutIds
import app.res.StringIds2
import app.tooltips.Tooltip
import app.tvmode.TvModeTooltipViewModel
import app.ui.state.UiEffect
import component.BroomComponent
import component.ComponentHolder
import nl.norvovo.tv.presentation.ui.home.HomeViewModel
import nl.norvovo.tv.presentation.ui.tooltips.TooltipModel
import terms.AcceptTermsViewModel
import ui.binding.TvFragmentHomeDynamicBinding
import ui.start.NavigationViewModel

class HomeDynamicFragment :
    BroomSupportFragment(LayoutIds.fragmentHomeDynamic),
    BrowseSupportFragment.MainFragmentAdapterProvider {
    /**
     * The binding can be null, so every use goes through a null check and UI updates are skipped
     * when there is no view.
     */
    private val binding by viewBinding(TvFragmentHomeDynamicBinding::bind)

    /**
     * This is scoped to the fragment itself, unlike the others below, so its instance lives and
     * dies with this fragment.
     */
    private val placementViewModel by lazy {
        broomViewModel<AnalyticsViewModel>(this) { it.analyticsViewModel() }
    }

    /**
     * The lazy delegate matters because requireActivity throws if the fragment is not attached, so
     * it must not run while the fragment is being constructed.
     */
    private val watchlistViewModel by lazy {
        broomViewModel<ContinueWatchingViewModel>(requireActivity()) { it.continueWatchingViewModel() }
    }

    private val profileViewModel by lazy {
        broomViewModel<AcceptTermsViewModel>(requireActivity()) { it.acceptTermsViewModel() }
    }

    private val mainViewModel by lazy {
        broomViewModel<TvModeTooltipViewModel>(requireActivity()) { it.tvModeTooltipViewModel() }
    }

    private val navigationViewModel by lazy {
        broomViewModel<NavigationViewModel>(requireActivity()) { it.navigationViewModel() }
    }

    private val homeViewModel by lazy {
        broomViewModel<HomeViewModel>(requireActivity()) { it.homeViewModel() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A screen view is logged each time the view is created, so returning from the back stack
        // logs Home again.
        placementViewModel.logScreenView(Destination.Home)
        observeViewModels()
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
        BrowseSupportFragment.MainFragmentAdapter(this)

    override fun onResume() {
        super.onResume()
        // If both tooltips are visible, the watchlist request runs second and ends up holding the
        // focus.
        binding?.profilesTooltipView?.takeIf { it.visibility == View.VISIBLE }?.requestFocus()
        binding?.watchlistTooltipView?.takeIf { it.visibility == View.VISIBLE }?.requestFocus()
    }

    private fun observeViewModels() {
        // Each observer is bound to viewLifecycleOwner, so callbacks stop when the view is
        // destroyed and do not fire against a stale binding.
        watchlistViewModel.getMessages().observeNonNull(viewLifecycleOwner) { onOptionsResult(it) }
        profileViewModel.uiState.observeNonNull(viewLifecycleOwner) { onIsTermsAccepted(it) }
        mainViewModel.profilesTooltip.observeNonNull(viewLifecycleOwner) { onProfilesTooltipShown(it) }
        mainViewModel.watchlistTooltip.observeNonNull(viewLifecycleOwner) {
            onWatchlistTooltipShown(
                it,
            )
        }
        homeViewModel.rowsFlow.observeNonNull(viewLifecycleOwner) { onEvent(it) }
    }

    private fun onOptionsResult(config: NotificationDisplay) {
        binding?.notificationView?.setNotification(config)
    }

    private fun onIsTermsAccepted(accepted: Boolean) {
        if (accepted) {
            // User has accepted the terms and conditions so check the upsell
            mainViewModel.checkUpsell()
            mainViewModel.checkProfiles()
        } else {
            // User has not accepted the terms and conditions so navigate there
            navigationViewModel.postSecondaryEvent(NavigationCommand.NavigateFragment(NavigationTarget.TERMS))
        }
    }

    private fun onProfilesTooltipShown(viewState: Boolean) {
        val binding = binding ?: return
        // The tooltip is shown only when the emitted value is false; a true value leaves the
        // view's current visibility unchanged.
        if (viewState) return
        binding.profilesTooltipView.visibility = View.VISIBLE
        binding.profilesTooltipView.setContent(TooltipModel(TooltipModel.TooltipType.PROFILES))
        // A click records the tooltip through the view model and then hides the view, so it stays
        // hidden until a false value arrives again.
        binding.profilesTooltipView.setTooltipClickListener {
            mainViewModel.showTooltip(Tooltip.PROFILES)
            binding.profilesTooltipView.visibility = View.GONE
        }
    }

    private fun onWatchlistTooltipShown(pair: Pair<Boolean, IntArray>) {
        val binding = binding ?: return
        if (pair.first) return
        binding.watchlistTooltipView.visibility = View.VISIBLE
        binding.watchlistTooltipView.setContent(
            TooltipModel(TooltipModel.TooltipType.WATCHLIST),
        )
        // The array must hold at least two entries, x then y. For example, [120, 40] moves the
        // tooltip 120 px right and 40 px down from its layout position. A shorter array throws.
        val offset = pair.second
        binding.watchlistTooltipView.translationX = offset[0].toFloat()
        binding.watchlistTooltipView.translationY = offset[1].toFloat()
        binding.watchlistTooltipView.setTooltipClickListener {
            mainViewModel.showTooltip(Tooltip.WATCHLIST)
            binding.watchlistTooltipView.visibility = View.GONE
        }
    }

    private fun onEvent(effect: UiEffect) {
        // Analytics data is logged before dispatch for every effect type, which is why the
        // AnalyticsEffect branch below does nothing.
        effect.analyticsData?.let {
            placementViewModel.logEvent(it)
        }
        when (effect) {
            is UiEffect.NavigateEffect.PlainNavigateEffect -> {
                navigationViewModel.postSecondaryEvent(effect.navigateEvent)
            }

            is UiEffect.DeleteWatchingEffect -> {
                showDeleteConfirmation(effect.video, effect.confirm)
            }

            is UiEffect.NotifyEffect -> {
                binding?.notificationView?.setNotification(effect.notification)
            }

            is UiEffect.AnalyticsEffect -> {
                // Ignore, event logged above
            }

            is UiEffect.ScreenAnalyticsEffect -> {
                placementViewModel.logScreenView(effect.screen)
            }

            is UiEffect.EmptyEffect -> {
                // This effect triggers a reload of every home section.
                homeViewModel.refreshAllSections()
            }
        }
    }

    private fun showDeleteConfirmation(
        video: VideoTile,
        confirmDelete: () -> Unit,
    ) {
        // confirmDelete runs only from the positive button. Cancel just dismisses the dialog, and
        // no deletion callback is made.
        AlertDialog.Builder(
            requireContext(),
            ColorIds2.dialogTheme,
        ).setTitle(video.title)
            .setMessage(getString(StringIds2.deleteConfirmationMessage))
            .setPositiveButton(getString(StringIds2.deleteButton)) { _, _ ->
                confirmDelete()
            }.setNegativeButton(getString(StringIds2.cancelButton)) { dialog, _ ->
                dialog.dismiss()
            }.create()
            .show()
    }
}

// Resolves a view model scoped to the given owner, built from the injected component.
private inline fun <reified VM : ViewModel> broomViewModel(
    owner: ViewModelStoreOwner,
    crossinline viewModel: (BroomComponent) -> ViewModel,
): VM {
    // This throws as soon as any lazy view model is first accessed if the component holder is
    // still empty, so the component must be set before the fragment's view is created.
    val provider = ComponentHolder.component
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    // ViewModelProvider returns any instance already stored for this owner and class, so the
    // factory and the component lambda run only on the first request per owner.
    return ViewModelProvider(
        owner,
        object : ViewModelProvider.Factory {
            // The cast is unchecked: if the lambda returns a model of a type other than VM, the
            // failure shows up at the caller rather than here.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModel(provider.get()) as T
        },
    ).get(VM::class.java)
}
