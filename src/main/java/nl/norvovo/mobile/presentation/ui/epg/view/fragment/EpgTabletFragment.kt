/*
 * Runs the tablet programme-guide screen, made up of a pager of guide pages, a day and time
 * selector, a cast button, a loading spinner, notifications and an upsell tooltip. Each view model
 * comes from the same BroomInjector-backed factory pattern. Five are scoped to the activity and
 * one is scoped to this fragment. onViewCreated first attaches the button listeners. It then asks
 * the EPG view model to initialise and subscribes handlers to the view models' flows against the
 * view lifecycle, so the handlers stop with the view. User actions such as day picking, prime-time
 * choice and page changes are sent back to the view models, and a play instruction becomes an
 * analytics event followed by a navigation event.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import about.AboutViewModel
import adapter.EpgPagerAdapter
import analytics.AnalyticsViewModel
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.R
import databinding.FragmentEpgTabletBinding
import navigation.NavigateEvent
import epg.EpgViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import analytics.AnalyticsProperty
import events.TrackingSource
import extensions.collect
import extensions.collectWithRepeat
import app.extensions2.viewBinding
import helpers.fadeIn
import helpers.fadeOut
import helpers.vibrate
import impression.ImpressionType
import component.BroomInjector
import itemselector.ItemSelectorModel
import model.EpgTabletDayTimeSelectDisplay
import model.EpgTabletDetailsClick
import model.EpgTimeOption
import navigation.HelpViewModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import notification.NotificationDisplay
import org.threeten.bp.ZonedDateTime
import origin.PlayOrigin
import stream.StreamType
import tooltip.TooltipViewModel
import upsell.UpsellViewModel

class EpgTabletFragment : Fragment(R.layout.fragment_epg_tablet) {

    /**
     * The code treats the binding as nullable and guards every access with ?., so a handler that
     * runs while it is null changes nothing.
     */
    private val binding by viewBinding { FragmentEpgTabletBinding.bind(it) }

    /**
     * This is resolved lazily on first use. requireActivity() means that first use must come after
     * the fragment is attached, and a null BroomInjector component throws IllegalStateException.
     * Because the activity is the owner, every requester that uses that activity and EpgViewModel
     * gets the same instance.
     */
    private val epgViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and casts whatever epgViewModel() returns. A type
                // that does not match only fails where get() hands the result back as
                // EpgViewModel.
                return component.get().epgViewModel() as T
            }
        }).get(EpgViewModel::class.java)
    }

    /**
     * This gives an AboutViewModel built from the component's app() entry, with the same activity
     * scope and initialisation failure as epgViewModel.
     */
    private val castViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.get().app() as T
            }
        }).get(AboutViewModel::class.java)
    }

    /**
     * This gives a HelpViewModel built from playViewModel(). Here it is used only for navigateTo
     * calls.
     */
    private val playViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.get().playViewModel() as T
            }
        }).get(HelpViewModel::class.java)
    }

    /**
     * Its epgDayIndex flow is piped straight into epgViewModel.setEpgDayByIndex.
     */
    private val tooltipViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.get().tooltipViewModel() as T
            }
        }).get(TooltipViewModel::class.java)
    }

    // Scoped to this fragment rather than the activity
    private val detailsViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Passing this ties the instance to the fragment's ViewModelStore, so it is cleared
        // together with this fragment.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.get().detailsViewModel() as T
            }
        }).get(AnalyticsViewModel::class.java)
    }

    private val upsellViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.get().upsellViewModel() as T
            }
        }).get(UpsellViewModel::class.java)
    }

    /**
     * This starts as null and is replaced with a new adapter each time epgChannelList emits.
     */
    private var pagerAdapter: EpgPagerAdapter? = null
    /**
     * This holds the last position reported by onPageSelected. Position 0 is the only page for
     * which time selection is turned on.
     */
    private var selectedPage = 0
    /**
     * The callback is kept so that the next setupPager run can unregister it. Without this, each
     * channel-list emission would add another listener, and one page change would call
     * toggleTimeSelect several times.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * This is a fragment field and is not reset when the view is recreated. The first day display
     * of a new view on the same instance is therefore tracked.
     */
    private var initialDayPending = true

    /**
     * The default argument reads castViewModel.isCastingVisible() at call time, while the flow
     * passes its own value. In both cases updateVisibility receives the negated flag.
     */
    private fun initChromecast(isVisible: Boolean = castViewModel.isCastingVisible()) {
        binding?.castButton?.updateVisibility(!isVisible)
    }

    /**
     * This returns the apply result, or null, and attaches no listeners when the binding is
     * missing.
     */
    private fun setupDayTimeButtons() = binding?.apply {
        dayTimeSelect.setOnDayButtonClicked {
            epgViewModel.showDayPicker()
        }
        // The option is tracked before it is forwarded. Any option other than PRIME_TIME is
        // tracked as ShowAllSelected.
        dayTimeSelect.setOnTimeButtonClicked { action ->
            detailsViewModel.analyticsTrack(
                if (action == EpgTimeOption.PRIME_TIME) {
                    AnalyticsAction.PrimeTimeSelected
                } else {
                    AnalyticsAction.ShowAllSelected
                },
            )
            epgViewModel.setPrimeTime(action)
        }
    }

    private fun setupPager() {
        binding?.viewPager?.let {
            it.adapter = pagerAdapter
            // This keeps one page on each side of the current page created.
            it.offscreenPageLimit = 1
            pageChangeCallback?.let(it::unregisterOnPageChangeCallback)
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Because of this guard, reporting the same position again does not toggle
                    // anything. For example, a swipe from 0 to 1 sends toggleTimeSelect(false),
                    // and a swipe back to 0 sends true.
                    if (selectedPage != position) {
                        selectedPage = position
                        epgViewModel.toggleTimeSelect(selectedPage == 0)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Every scroll state is forwarded, not only the idle state.
                    epgViewModel.setPagerIdleState(state)
                }
            }.also { callback -> pageChangeCallback = callback })
        }
    }

    /**
     * Whenever this emits, the time-select state for the current page is applied again.
     */
    private fun onCacheAvailableByDateStart(date: ZonedDateTime) {
        epgViewModel.toggleTimeSelect(selectedPage == 0)
    }

    private fun onEpgChannelList(epgList: List<*>) {
        // The adapter uses childFragmentManager and the fragment's lifecycle, not the view
        // lifecycle, and setupPager then attaches it.
        pagerAdapter = EpgPagerAdapter(childFragmentManager, lifecycle, epgList)
        setupPager()
    }

    /**
     * The day picker's selector model is shown by sending a navigation event.
     */
    private fun onEpgDayItemSelectorModel(model: ItemSelectorModel) {
        playViewModel.navigateTo(NavigateEvent.ItemSelector(model))
    }

    /**
     * Trace: the first emission skips tracking and clears the flag, and each later emission tracks
     * SelectDay(display.epgDay) before the buttons are updated.
     */
    private fun onEpgTabletDayTimeSelectDisplay(display: EpgTabletDayTimeSelectDisplay) {
        // The first display is the initial state, not a user selection
        if (!initialDayPending) {
            detailsViewModel.analyticsTrack(AnalyticsAction.SelectDay(display.epgDay))
        }
        initialDayPending = false
        binding?.apply {
            dayTimeSelect.setDayButtonText(display.dayText)
            dayTimeSelect.setVisibilityTimeSelectGroup(display.isTimeButtonsVisible)
            dayTimeSelect.primeTimeButtonSelected(display.primeTimeButton, false)
        }
    }

    private fun onIsLoadingViewVisible(visible: Boolean) {
        binding
            ?.apply {
                if (visible) {
                    loadingSpinner.show()
                } else {
                    loadingSpinner.hide()
                }
            }
    }

    private fun onNotificationDisplay(it: NotificationDisplay) {
        binding
            ?.apply {
                container.setNotification(it)
            }
    }

    /**
     * When the flag is true, the tooltip and its backdrop are hidden. When it is false, the device
     * vibrates, the tooltip fades in, an UPSELL impression is logged and the dismiss overlay is
     * armed.
     */
    private fun onUpsellTooltipShown(it: Boolean) {
        binding
            ?.apply {
                if (it) {
                    tooltipUpsell.root.isVisible = false
                    tooltipCancelableBackground.isVisible = false
                } else {
                    // context is null when the fragment is detached, and then the vibration is
                    // skipped.
                    context?.vibrate()
                    tooltipUpsell.root.fadeIn()
                    upsellViewModel.logImpression(ImpressionType.UPSELL)
                    showTooltipOverlay(tooltipUpsell)
                }
            }
    }

    private fun onVideoDetailsEpgLocationId(details: EpgTabletDetailsClick) {
        // The analytics event is tracked before navigation, and the channel, title, genre, rating
        // and tags are all taken from the same details object.
        detailsViewModel.analyticsTrack(
            AnalyticsAction.Playback.PlayStart(
                epgId = details.epgId,
                currentTime = "",
                trackInfos = arrayOf(
                    AnalyticsProperty.Source(TrackingSource.EPG.value),
                    AnalyticsProperty.Channel(details.channelId),
                    AnalyticsProperty.Title(details.programTitle),
                    AnalyticsProperty.Subtitle(details.epgId),
                    AnalyticsProperty.Description(details.description),
                    AnalyticsProperty.Genre(details.genre),
                    AnalyticsProperty.Rating(details.ageRating),
                    AnalyticsProperty.Tags(details.tags),
                ),
            ),
        )

        // The stream type list is always RESTART only. Start and end are null when dayItem or its
        // zonedDateTime is null.
        playViewModel.navigateTo(
            NavigateEvent.Play(
                PlayConfig.createLiveOrEpg(
                    details.isLive,
                    details.isRestartAvailable,
                    details.channelId,
                    details.programTitle,
                    details.genre,
                    listOf(StreamType.RESTART),
                ),
                PlayOrigin.Epg.value,
                details.ageRating,
                details.isPlayable,
                details.isRestartAvailable,
                details.channelName,
                details.dayItem?.zonedDateTime?.start,
                details.dayItem?.zonedDateTime?.end,
                true,
            ),
        )
    }

    /**
     * Every collector is bound to viewLifecycleOwner, so this must run after the view exists.
     * Calling it twice for one view would register duplicate collectors.
     */
    private fun observeViewModels() {
        epgViewModel.epgTabletDayTimeSelectDisplay.collect(viewLifecycleOwner, ::onEpgTabletDayTimeSelectDisplay)
        epgViewModel.epgDayItemSelectorModel.collect(viewLifecycleOwner, ::onEpgDayItemSelectorModel)
        epgViewModel.epgChannelList.collect(viewLifecycleOwner, ::onEpgChannelList)
        epgViewModel.cacheAvailableByDateStart.collect(viewLifecycleOwner, ::onCacheAvailableByDateStart)
        castViewModel.initChromecast.collect(viewLifecycleOwner, ::initChromecast)
        tooltipViewModel.epgDayIndex.collect(viewLifecycleOwner, epgViewModel::setEpgDayByIndex)
        upsellViewModel.upsellTooltipShown.collect(viewLifecycleOwner, ::onUpsellTooltipShown)
        epgViewModel.isLoadingViewVisible.collect(viewLifecycleOwner, ::onIsLoadingViewVisible)
        // This flow is the only one collected with collectWithRepeat; the others use collect.
        epgViewModel.notificationDisplay.collectWithRepeat(viewLifecycleOwner, ::onNotificationDisplay)
        epgViewModel.epgPlayInstruction.collect(viewLifecycleOwner, ::onVideoDetailsEpgLocationId)
    }

    /**
     * The first ACTION_DOWN on the backdrop fades out the given tooltip, hides the backdrop and
     * removes the listener, so later touches are not intercepted. The listener returns
     * v.performClick() for each event it receives.
     */
    private fun showTooltipOverlay(tooltipView: ViewBinding) {
        binding?.apply {
            tooltipCancelableBackground.isVisible = true
            tooltipCancelableBackground.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    tooltipView.root.fadeOut()
                    tooltipCancelableBackground.isVisible = false
                    tooltipCancelableBackground.setOnTouchListener(null)
                }
                v.performClick()
            }
        }
    }

    override fun onPause() {
        // The tooltip pass state is recorded before super.onPause.
        epgViewModel.setTooltipPassState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Authentication is refreshed on every resume, after super.onResume.
        epgViewModel.refreshAuthentication()
    }

    /**
     * Order: the cast button takes the current casting state before any flow emits, the listeners
     * exist before data arrives, and initEpg and initEpgHeader run before the flows are observed.
     * A page view is logged each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initChromecast()
        setupDayTimeButtons()
        epgViewModel.apply {
            initEpg()
            initEpgHeader()
        }
        observeViewModels()
        upsellViewModel.preWarmDryRun()
        detailsViewModel.analyticsPageView(AnalyticsEvents.EpgTablet)
    }

    companion object
}
