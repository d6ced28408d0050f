/*
 * Hosts the EPG screen: a time-tab selector over a nested navigation host with now, prime time and
 * all destinations, plus a cast button and two one-off tooltips. On view creation it reads the
 * cast state, registers observers, connects the selector to TimeTabViewModel, initializes
 * EpgViewModel and navigates the nested host to a route built from the fragment arguments. A tab
 * choice goes from the selector into TimeTabViewModel and returns through selectedTimeType, which
 * updates the selector silently and switches the nested destination. Both tooltip handlers share
 * the tooltipShowing flag, so a second tooltip is hidden while one is up.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import about.AboutViewModel
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import di.AppComponent
import viewmodel.EpgViewModel
import extensions.observeWith
import app.extensions2.viewBinding
import component.BroomInjector
import nl.norvovo.mobile.presentation.EpgRoutes
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentEpgBinding
import nl.norvovo.mobile.presentation.ui.epg.model.EpgTimeType
import timetab.TimeTabViewModel
import tooltip.TooltipType
import utils.KeyboardUtils
import utils.ViewUtils

class EpgFragment : Fragment(R.layout.fragment_epg) {
    /**
     * Scoped to this fragment, unlike the other two view models, which are scoped to the activity.
     * It is created lazily on first use and throws if BroomInjector has no component.
     */
    private val timeTabViewModel by lazy {
        BroomInjector.getComponent()?.let {
            ViewModelProvider(this, TimeTabViewModelFactory(it)).get(TimeTabViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * The factory returns the component's aboutViewModel whatever class is requested, so
     * AboutViewModel is what this holds.
     */
    private val chromecastViewModel by lazy {
        BroomInjector.getComponent()?.let {
            ViewModelProvider(requireActivity(), ChromecastViewModelFactory(it)).get(AboutViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Because it is activity-scoped, a recreated view gets the same instance, and initialize() is
     * called again on each onViewCreated.
     */
    private val epgViewModel by lazy {
        BroomInjector.getComponent()?.let {
            ViewModelProvider(requireActivity(), EpgViewModelFactory(it)).get(EpgViewModel::class.java)
        }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Declared nullable, and every use below goes through binding?. so a call with no view does
     * nothing.
     */
    private val binding: FragmentEpgBinding? by viewBinding(FragmentEpgBinding::bind)

    // Navigation controller of the nested EPG host view
    private val includedBinding by lazy {
        (childFragmentManager.findFragmentById(R.id.epg_nav_host) as? NavHostFragment)?.navController
    }

    /**
     * Read from the Bundle built by newInstance; null when the key is absent or holds null.
     */
    private val deepLinkAsset by lazy { arguments?.getString(ARG_DEEPLINK_ASSET) }
    private val locationId by lazy { arguments?.getString(ARG_LOCATION_ID) }
    /**
     * Null when the entry is missing or holds null, and also when the fragment has no arguments
     * at all.
     */
    private val startEpochSeconds by lazy { arguments?.get(ARG_START_EPOCH_SECONDS) as? Long }
    /**
     * Set by showTooltip and cleared only by a touch on the tooltip background.
     */
    private var tooltipShowing = false

    /**
     * Builds the nested route from the three values, passing the start time as its decimal string,
     * so 1700000000 becomes "1700000000". Nothing is navigated when the nested NavHostFragment is
     * not found.
     */
    fun loadEpgPage(deeplinkAsset: String?, locationId: String?, startEpochSeconds: Long?) {
        includedBinding?.navigate(
            EpgRoutes.create(
                locationId = locationId,
                initialChannelNumber = deeplinkAsset,
                initialTime = startEpochSeconds?.toString()
            )
        )
        // Resets the selector to ALL without calling its listener, so TimeTabViewModel is not told
        // of this change.
        binding?.timeTabSelector?.selectEpgTimeType(EpgTimeType.ALL, shouldInvoke = false)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, not only the first.
        timeTabViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the default argument, so the current isCastConnected() value is applied before the
        // castAvailable observer delivers anything.
        initChromecast()

        observeViewModels()
        setupTimeTabSelector()
        epgViewModel.initialize()
        // Runs last, after observers and the selector listener are in place.
        loadEpgPage(deepLinkAsset, locationId, startEpochSeconds)
    }

    private fun initChromecast(isAvailable: Boolean = chromecastViewModel.isCastConnected()) {
        // Visibility is inverted: the cast button shows when the passed value is false.
        binding?.chromecastFab?.updateVisibility(!isAvailable)
    }

    private fun setupTimeTabSelector() = binding?.also {
        it.timeTabSelector.apply {
            // Selector taps go to the view model, whose selectedTimeType comes back to
            // onSelectedEpgTimeType.
            selectItemListener = timeTabViewModel::setEpgTimeTabItem
        }
    }

    private fun observeViewModels() {
        timeTabViewModel.selectedTimeType.observeWith(viewLifecycleOwner, ::onSelectedEpgTimeType)
        chromecastViewModel.castAvailable.observeWith(viewLifecycleOwner, ::initChromecast)
        epgViewModel.vodReplaceTooltipShown.observeWith(
            viewLifecycleOwner,
            ::onVodReplaceTooltipShown
        )
        epgViewModel.upsellTooltipShown.observeWith(viewLifecycleOwner, ::onUpsellTooltipShown)
    }

    private fun onSelectedEpgTimeType(timeType: EpgTimeType) {
        // shouldInvoke = false stops this echo from calling selectItemListener again, which would
        // loop back into the view model.
        binding?.timeTabSelector?.selectEpgTimeType(timeType, shouldInvoke = false)
        includedBinding?.let { controller ->
            val targetTabId = when (timeType) {
                EpgTimeType.NOW -> R.id.epg_now
                EpgTimeType.PRIME_TIME -> R.id.epg_prime_time
                EpgTimeType.ALL -> R.id.epg_all
            }

            val currentTabId = controller.currentDestination?.id
            // Skips navigation when already on the tab, e.g. NOW while on epg_now, so no duplicate
            // destination is pushed.
            if (currentTabId != targetTabId) {
                controller.navigate(targetTabId)
            }
        }
    }

    private fun onUpsellTooltipShown(hasPlan: Boolean) {
        binding?.also {
            // Hides the tooltip if the user has a plan or another tooltip is up. Otherwise it
            // fades the cast button to alpha 0, hides the keyboard, shows the tooltip, records it
            // as shown and attaches the dismiss handler.
            if (hasPlan || tooltipShowing) {
                it.tooltipUpsell.root.isVisible = false
            } else {
                it.chromecastFab.alpha = 0f
                context?.let(KeyboardUtils::hideKeyboard)
                ViewUtils.show(it.tooltipUpsell.root)
                epgViewModel.markTooltipShown(TooltipType.UPSELL)
                showTooltip(it.tooltipUpsell)
            }
        }
    }

    private fun onVodReplaceTooltipShown(hasPlan: Boolean) {
        binding?.also {
            if (hasPlan || tooltipShowing) {
                // Same flow as the upsell tooltip, recorded as VOD_REPLACE.
                it.tooltipVodReplace.root.isVisible = false
            } else {
                it.chromecastFab.alpha = 0f
                context?.let(KeyboardUtils::hideKeyboard)
                ViewUtils.show(it.tooltipVodReplace.root)
                epgViewModel.markTooltipShown(TooltipType.VOD_REPLACE)
                showTooltip(it.tooltipVodReplace)
            }
        }
    }

    private fun showTooltip(tooltipView: ViewBinding) {
        binding?.also {
            tooltipShowing = true
            it.tooltipCancelableBackground.isVisible = true
            // The listener stays attached until the first ACTION_DOWN, then removes itself.
            it.tooltipCancelableBackground.setOnTouchListener { v, event ->
                // Touching the background dismisses the tooltip and brings the cast button back
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ViewUtils.hide(tooltipView.root)
                    it.tooltipCancelableBackground.isVisible = false
                    it.tooltipCancelableBackground.setOnTouchListener(null)
                    ViewUtils.show(it.chromecastFab)
                    tooltipShowing = false
                }

                // Called for every touch event, not just ACTION_DOWN, and its result is returned
                // as the listener's result.
                v.performClick()
            }
        }
    }

    /**
     * Ignores modelClass and casts the component's instance to T unchecked; the two factories
     * below do the same.
     */
    private class TimeTabViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return appComponent.viewModelComponent().timeTabViewModel() as T
        }
    }

    private class ChromecastViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return appComponent.viewModelComponent().aboutViewModel() as T
        }
    }

    private class EpgViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return appComponent.viewModelComponent().epgViewModel() as T
        }
    }

    companion object {
        private const val ARG_DEEPLINK_ASSET = "ARG_DEEPLINK_ASSET"
        private const val ARG_LOCATION_ID = "ARG_LOCATION_ID"
        private const val ARG_START_EPOCH_SECONDS = "ARG_START_EPOCH_SECONDS"

        /**
         * A null startEpochSeconds is stored as a null entry, and startEpochSeconds reads it back
         * as null.
         */
        fun newInstance(
            deeplinkAsset: String?,
            locationId: String?,
            startEpochSeconds: Long?,
        ) = EpgFragment().apply {
            arguments = bundleOf(
                ARG_DEEPLINK_ASSET to deeplinkAsset,
                ARG_LOCATION_ID to locationId,
                ARG_START_EPOCH_SECONDS to startEpochSeconds,
            )
        }
    }
}
