/*
 * Shows an overview screen that a leanback browse screen can host, and picks a child
 * OverviewFragment by the type of the loaded content. State from overviewViewModel goes through
 * onData. A Loaded state goes to showContent, which swaps the child fragment when the type
 * changes. A Notification state goes to handleNotification, which shows it and clears
 * selectedSection so the next content forces a swap. One-off effects go through onEvent, which
 * logs analytics data and forwards navigation to the view model shared with the activity. The load
 * is requested once per fragment instance, and the view model state is reset in onDestroy.
 */
package nl.norvovo.tv.presentation.ui.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.navigation.fragment.navArgs
import binding.TvFragmentOverviewDynamicBinding
import component.broomAction
import component.broomActivityAction
import mellavo.MellaVoFragmentArgs
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.content.model.ContentData
import app.content.model.ContentType
import app.content.model.ContentState
import app.broadcast.NotificationDisplay
import app.ui.state.UiEffect
import app.res.IdIds
import app.res.layout.LayoutIds
import app.res.layout.StyleIds

class MellaVoFragment : Fragment(LayoutIds.tv_fragment_overview_dynamic),
    BrowseSupportFragment.MainFragmentAdapterProvider {

    private val args by navArgs<MellaVoFragmentArgs>()
    private val binding by viewBinding(TvFragmentOverviewDynamicBinding::bind)

    private val playerViewModel by broomAction { analyticsViewModel }

    // Shared with the hosting activity
    private val contentViewModel by broomActivityAction { navigationViewModel }
    private val overviewViewModel by broomAction { dynamicOverviewViewModel }

    /**
     * Content type of the child fragment last put in the container; null means the next loaded
     * content always replaces the child.
     */
    private var selectedSection: ContentType? = null

    /**
     * Whether the content was requested for this fragment instance.
     */
    private var contentRequested = false

    private fun handleNotification(display: NotificationDisplay) {
        showNotification(display)
        // Clearing it forces a fresh child on the next Loaded state even for the same type: SERIES
        // is shown, a notification arrives, then SeriesData comes in, null != SERIES, so the child
        // is replaced.
        selectedSection = null
    }

    private fun onEvent(event: UiEffect) {
        // Analytics data is logged for every effect before the type-specific handling, including
        // effects that otherwise do nothing.
        event.analyticsData?.let(playerViewModel::logEvent)
        when (event) {
            is UiEffect.NavigateEffect.PlainNavigateEffect -> contentViewModel.postSecondaryEvent(event.navigateEvent)
            is UiEffect.NotifyEffect -> showNotification(event.notification)
            is UiEffect.ScreenAnalyticsEffect -> playerViewModel.logScreenView(event.screen)
            is UiEffect.AnalyticsEffect, is UiEffect.DeleteWatchingEffect, is UiEffect.EmptyEffect -> Unit
        }
    }

    private fun showContent(content: ContentData) {
        val contentType = contentTypeOf(content)
        // Only replace the child fragment when none is shown yet or the content type changed
        if (childFragmentManager.fragments.size == 0 || selectedSection != contentType) {
            childFragmentManager.beginTransaction()
                .replace(IdIds.overview_container, OverviewFragment.newInstance(contentTypeOf(content)))
                .commit()
            selectedSection = contentType
        }
    }

    private fun showNotification(display: NotificationDisplay) {
        binding?.notificationView?.setNotification(display)
    }

    private fun observeViewModels() {
        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed and calling this on each onViewCreated does not stack them.
        overviewViewModel.navigation.observeNonNull(viewLifecycleOwner) { onEvent(it) }
        overviewViewModel.getState().observeNonNull(viewLifecycleOwner) { onData(it) }
    }

    private fun contentTypeOf(content: ContentData): ContentType {
        // The when has no else branch, so adding a ContentData subtype needs a mapping here.
        return when (content) {
            is ContentData.SeriesData -> ContentType.SERIES
            is ContentData.VideoData -> ContentType.VIDEOS
        }
    }

    private fun onData(display: ContentState) {
        when (display) {
            is ContentState.Loaded -> showContent(display.data)
            is ContentState.Notification -> handleNotification(display.notification)
        }
    }

    /**
     * Lets a BrowseSupportFragment host this fragment as its main fragment.
     */
    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
        BrowseSupportFragment.MainFragmentAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Applied with force before super inflates the constructor's layout, so the overview
        // style's attributes take effect for that inflation.
        requireContext().theme.applyStyle(StyleIds.overview_theme, true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Runs in onDestroy rather than onDestroyView, so the state outlives view rebuilds and is
        // cleared only when the fragment instance goes.
        overviewViewModel.resetState()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached and the screen reported on every view creation; the content is
        // loaded once per fragment instance, so a view rebuilt from the back stack reuses the state.
        observeViewModels()
        overviewViewModel.onItemClicked(args.component, args.contentProviderId)
        if (!contentRequested) {
            contentRequested = true
            overviewViewModel.load(args.component, args.contentProviderId)
        }
    }
}
