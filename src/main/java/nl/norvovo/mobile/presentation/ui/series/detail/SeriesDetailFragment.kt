/*
 * Shows one series: a header with logo, broadcaster, description, year and progress, then track,
 * share, play or upsell buttons and a paged episode list. onViewCreated wires listeners, the
 * episode adapter, the cast button, the observers, the tooltip check and endless scrolling, and
 * onResume asks SeriesDetailViewModel to load the series named by the navigation arguments.
 * Observed streams drive all rendering: the detail display switches between the loading, error and
 * content views, and the episode states feed VideoRowController. The last bound SeriesDetailModel
 * is kept so that later track, play and share clicks can use it. User actions become
 * NavigateEvents sent to the activity-scoped NavigationViewModel, while sharing and options go
 * through other activity-scoped view models.
 */
package nl.norvovo.mobile.presentation.ui.series.detail

import analytics.AnalyticsEvent
import analytics.AnalyticsProperty
import analytics.AnalyticsScreen
import analytics.PageType
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import cast.CastViewModel
import extensions.loadImage
import extensions.loadLogo
import extensions.observeWith
import app.extensions2.viewBinding
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayState
import decoration.EpisodeItemDecoration
import device.DeviceType
import device.DeviceTypeResolver
import effects.fadeIn
import effects.fadeOut
import effects.vibrate
import imageloader.ImageConfig
import injection.AppComponent
import component.BroomInjector
import itemselector.ItemSelectorViewModel
import navigator.NavigationViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentSeriesDetailBinding
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayButton
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel
import nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel
import nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailDisplay
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesInfoModel
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import ae.VideoDisplayState
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterDisplay
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import options.OptionsViewModel
import rows.HomeRowType
import scroll.EndlessScrollListener
import seriesdetail.SeriesDetailArgs
import seriesdetail.SeriesDetailViewModel
import sharing.ShareViewModel
import sheet.BottomSheetType
import source.ContentSource
import source.PlayAction
import tooltipmodel.TooltipType
import tooltips.TooltipViewModel
import tracking.AnalyticsViewModel
import upsell.UpsellTarget

internal class SeriesDetailFragment : BaseFragment(R.layout.fragment_series_detail) {

    /**
     * Navigation arguments for this screen; only seriesId is read, in onResume.
     */
    private val args: SeriesDetailArgs by navArgs()

    /**
     * Nullable, so every method below checks it and does nothing when there is no binding instead
     * of failing.
     */
    private val binding: FragmentSeriesDetailBinding? by viewBinding(FragmentSeriesDetailBinding::bind)

    // View models are created by the injected component, scoped to this fragment or to its activity
    private val seriesDetailViewModel: SeriesDetailViewModel by lazy {
        // Resolved on first access; if BroomInjector has no component provider, that first use (in
        // onViewCreated or onResume) throws.
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The factory ignores modelClass and always builds the component's series detail view
        // model, so the unchecked cast only holds because get() asks for SeriesDetailViewModel.
        // ViewModelProvider only calls create when its store has no instance yet.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).seriesDetailViewModel() as T
        }).get(SeriesDetailViewModel::class.java)
    }
    /**
     * Activity-scoped, so one instance is shared by every fragment of the activity that uses the
     * same key; it supplies cast availability.
     */
    private val castViewModel: CastViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).castViewModel() as T
        }).get(CastViewModel::class.java)
    }
    /**
     * Fragment-scoped; it decides whether the series detail tooltip has been shown and records the
     * showing.
     */
    private val tooltipViewModel: TooltipViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).tooltipViewModel() as T
        }).get(TooltipViewModel::class.java)
    }
    /**
     * Shared with the options bottom sheet flow: it receives showOptions calls from episode rows,
     * and its refresh, videoToShare and itemToShare streams are observed here.
     */
    private val optionsViewModel: OptionsViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).createOptionsViewModel() as T
        }).get(OptionsViewModel::class.java)
    }
    /**
     * Each NavigateEvent from this screen passes through this activity-scoped instance via
     * navigate().
     */
    private val navigationViewModel: NavigationViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).helpViewModel() as T
        }).get(NavigationViewModel::class.java)
    }
    /**
     * Its selectedIndex is forwarded straight to SeriesDetailViewModel.onSeasonSelected, so a
     * choice made in the season selector dialog changes the season here.
     */
    private val itemSelectorViewModel: ItemSelectorViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).itemSelectorViewModel() as T
        }).get(ItemSelectorViewModel::class.java)
    }
    /**
     * Performs series, video and item sharing for this screen.
     */
    private val shareViewModel: ShareViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).shareViewModel() as T
        }).get(ShareViewModel::class.java)
    }
    /**
     * Fragment-scoped; receives the screen view, page view and click events logged below.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).analyticsViewModel() as T
        }).get(AnalyticsViewModel::class.java)
    }
    /**
     * Activity-scoped; only used to refresh the tracked-series rows after a track button click.
     */
    private val homeViewModel: HomeViewModel by lazy {
        val componentProvider = BroomInjector.componentProvider
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (componentProvider.get() as AppComponent).homeViewModel() as T
        }).get(HomeViewModel::class.java)
    }

    /**
     * Last content model bound; null until the first Content display, and read by the track, play
     * and share click handlers.
     */
    private var seriesDetail: SeriesDetailModel? = null

    /**
     * Created once per fragment instance, so it outlives any single view; setupEpisodesAdapter
     * attaches its adapter to each new recycler view.
     */
    private val videoRowController = VideoRowController()

    /**
     * PHONE until onViewCreated resolves the real type from resources.
     */
    private var deviceType: DeviceType = DeviceType.PHONE

    /**
     * Opens the item selector dialog with the season list; the chosen index comes back through
     * itemSelectorViewModel.selectedIndex.
     */
    private fun onSeasonSelectorModel(model: ItemSelectorModel) {
        findNavController().navigate(
            R.id.action_item_selector,
            ItemSelectorDialogFragment.newArguments(model.title, model.items),
        )
    }

    // The tooltip is shown once; when it has already been shown it stays hidden
    private fun onSeriesDetailTooltipShown(isShown: Boolean) {
        binding?.apply {
            if (!isShown) {
                // Skipped silently when the fragment has no context.
                context?.vibrate()
                seriesDetailTooltip.fadeIn()
                seriesDetailTooltip.bind(R.string.series_detail_tooltip, R.dimen.series_detail_tooltip_offset)

                // Marks the tooltip as shown in the view model before the dismiss background is
                // set up.
                tooltipViewModel.onTooltipShown(TooltipType.SERIES_DETAIL)

                showTooltipBackground()
            } else {
                // Both views are hidden so that a tooltip left visible from an earlier state does
                // not stay on screen.
                seriesDetailTooltip.visibility = View.GONE
                tooltipCancelableBackground.visibility = View.GONE
            }
        }
    }

    /**
     * Shows a full-area background that dismisses the tooltip on the first touch.
     */
    private fun showTooltipBackground() {
        // The local copy is captured by the touch listener, so the listener acts on this binding
        // even if the property changes later.
        val binding = binding ?: return

        binding.tooltipCancelableBackground.let {
            it.visibility = View.VISIBLE
            it.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.seriesDetailTooltip.fadeOut()
                    binding.tooltipCancelableBackground.visibility = View.GONE
                    binding.tooltipCancelableBackground.setOnTouchListener(null)
                }

                // Every event, dismissing or not, is answered with performClick's result.
                return@setOnTouchListener view.performClick()
            }
        }
    }

    /**
     * Clears every decoration and then adds a single fresh EpisodeItemDecoration, so repeated
     * episode updates never stack spacing: after three updates the count is still 1.
     */
    private fun resetEpisodeDecorations() {
        binding?.let {
            while (it.epoxyRecyclerView.itemDecorationCount > 0) {
                it.epoxyRecyclerView.removeItemDecorationAt(0)
            }
            it.epoxyRecyclerView.addItemDecoration(EpisodeItemDecoration())
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so observers stop with the view and are
     * registered again on the next onViewCreated.
     */
    private fun observeViewModels() {
        seriesDetailViewModel.seriesDetailDisplay.observeWith(viewLifecycleOwner, ::onSeriesDetail)
        // The action model updates the track button on its own, without rebinding the whole
        // detail.
        seriesDetailViewModel.actionModel.observeWith(viewLifecycleOwner, ::onIsTrackedChanged)
        seriesDetailViewModel.seasonSelectorModel.observeWith(viewLifecycleOwner, ::onSeasonSelectorModel)
        seriesDetailViewModel.episodes.observeWith(viewLifecycleOwner, ::onEpisodes)
        seriesDetailViewModel.isPaginationLoading.observeWith(viewLifecycleOwner, ::onPaginationLoading)
        seriesDetailViewModel.notificationDisplay.observeWith(viewLifecycleOwner, ::onNotificationDisplay)
        seriesDetailViewModel.seasonTitle.observeWith(viewLifecycleOwner, ::onSeasonSelected)
        seriesDetailViewModel.navigateEvent.observeWith(viewLifecycleOwner, ::navigate)

        castViewModel.castAvailable.observeWith(viewLifecycleOwner, ::initChromecast)
        tooltipViewModel.isSeriesDetailTooltipShown.observeWith(viewLifecycleOwner, ::onSeriesDetailTooltipShown)
        // The method reference passes the selected index unchanged to the series view model.
        itemSelectorViewModel.selectedIndex.observeWith(viewLifecycleOwner, seriesDetailViewModel::onSeasonSelected)
        // A refresh request from the options flow reloads the series data.
        optionsViewModel.refresh.observeWith(viewLifecycleOwner, seriesDetailViewModel::onRefresh)
        optionsViewModel.videoToShare.observeWith(viewLifecycleOwner) { shareViewModel.shareVideo(it) }
        optionsViewModel.itemToShare.observeWith(viewLifecycleOwner) { shareViewModel.shareItem(it) }
    }

    /**
     * Exactly one of the loading, error or content states is rendered for each emission.
     */
    private fun onSeriesDetail(display: SeriesDetailDisplay) {
        when (display) {
            is SeriesDetailDisplay.Loading -> showLoading()
            is SeriesDetailDisplay.Error -> showError(display.notification)
            is SeriesDetailDisplay.Content -> bindSeriesDetail(display.detail)
        }
    }

    /**
     * Stores the model first, so click handlers set up below and later read the same series;
     * screen and page-view analytics are sent on each Content emission.
     */
    private fun bindSeriesDetail(detail: SeriesDetailModel) {
        seriesDetail = detail
        analyticsViewModel.trackScreen(
            AnalyticsScreen.SeriesDetail(
                detail.id,
                detail.title,
            ),
        )
        // The second argument is sent as an empty string; the page type, series id, title, source
        // and categories go as properties.
        analyticsViewModel.trackEvent(
            AnalyticsEvent.Interaction.PageView(
                detail.title,
                "",
                AnalyticsProperty.Page(PageType.DETAIL.value),
                AnalyticsProperty.SeriesId(detail.id),
                AnalyticsProperty.Title(detail.title),
                AnalyticsProperty.Source(ContentSource.SeriesDetail.value),
                AnalyticsProperty.Categories(detail.categories),
            ),
        )

        // Content is shown and both the spinner and the error view are hidden.
        binding?.apply {
            content.visibility = View.VISIBLE
            loadingSpinner.visibility = View.GONE
            errorView.visibility = View.GONE
            loadHeaderImage(detail.headerImageUrl)
            infoLogo.loadLogo(detail.logoUrl, heightRes = R.dimen.series_detail_logo_height)
            // The separator appears for any broadcaster; the logo and text views are exclusive,
            // picked by the BroadcasterDisplay subtype.
            infoLogoSeparator.visibility = if (detail.broadcaster == null) View.GONE else View.VISIBLE
            infoBroadcasterLogo.visibility =
                if (detail.broadcaster is BroadcasterDisplay.Logo) View.VISIBLE else View.GONE
            infoBroadcasterText.visibility =
                if (detail.broadcaster is BroadcasterDisplay.Text) View.VISIBLE else View.GONE
            // The else branch covers a null broadcaster, where both views were already hidden
            // above.
            when (val broadcaster = detail.broadcaster) {
                is BroadcasterDisplay.Logo -> infoBroadcasterLogo.loadImage(broadcaster.url, broadcaster.name)
                is BroadcasterDisplay.Text -> infoBroadcasterText.text = broadcaster.name
                else -> Unit
            }
            infoTitle.text = detail.title
            // Missing info falls back to empty description and genres; nicam is only set when
            // present.
            infoDescription.setText(detail.info?.description ?: "")
            infoDescription.setGenres(detail.info?.genres ?: "")
            infoDescription.setOnClickListener { infoDescription.toggleExpanded() }
            detail.info?.nicam?.let { infoDescription.setNicam(it) }
            infoYear.text = detail.year
            // When an upsell exists, the track and play buttons are hidden and the upsell button
            // is shown instead.
            trackButton.visibility = if (detail.upsell == null) View.VISIBLE else View.GONE
            // Binds the action from the detail directly; later actionModel emissions rebind the
            // button through the same method.
            onIsTrackedChanged(detail.action)
            bindInfoButton()
            bindPlayButton(detail.info)
            bindProgress(detail.info)
            // A series with several seasons shows the season selector in place of the plain
            // episodes title.
            episodesTitle.visibility = if (detail.hasMultipleSeasons) View.GONE else View.VISIBLE
            seasonSelector.visibility = if (detail.hasMultipleSeasons) View.VISIBLE else View.GONE
            // The selector's title and click listener are only set when there are several seasons.
            if (detail.hasMultipleSeasons) {
                seasonSelector.setCurrentTitle(detail.currentSeason?.title)
                seasonSelector.setOnClickListener { seriesDetailViewModel.onSeasonSelectorClicked() }
            }
            playButton.visibility = if (detail.upsell == null) View.VISIBLE else View.GONE
            upsellButton.visibility = if (detail.upsell != null) View.VISIBLE else View.GONE
            // Both texts are null when there is no upsell.
            upsellButton.setTexts(detail.upsell?.title, detail.upsell?.subtitle)
            // The listener captures this detail rather than seriesDetail; with no upsell target a
            // click does nothing. The Default target navigates with NavigateEvent.Upsell and any
            // other target with NavigateEvent.UpsellLink, both using target.destination.
            upsellButton.setDetailClickListener {
                val target = detail.upsell?.target
                if (target != null) {
                    analyticsViewModel.trackEvent(AnalyticsEvent.UpsellClick)
                    navigate(
                        if (target == UpsellTarget.Default) {
                            NavigateEvent.Upsell(target.destination)
                        } else {
                            NavigateEvent.UpsellLink(target.destination)
                        },
                    )
                }
            }
        }
    }

    /**
     * Spinner only; content and error are hidden so that just one of the three main states is
     * visible.
     */
    private fun showLoading() {
        val binding = binding ?: return
        binding.loadingSpinner.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    /**
     * Error only, showing the given notification in the error view.
     */
    private fun showError(notification: NotificationDisplay) {
        val binding = binding ?: return
        binding.errorView.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
        binding.loadingSpinner.visibility = View.GONE
        binding.errorView.setNotification(notification)
    }

    /**
     * Uses a separate notification view and leaves the loading, content and error visibility
     * unchanged.
     */
    private fun onNotificationDisplay(notification: NotificationDisplay) {
        binding?.notificationView?.setNotification(notification)
    }

    /**
     * Shows or hides the spinner for next-page loads, fed by isPaginationLoading.
     */
    private fun onPaginationLoading(loading: Boolean) {
        val binding = binding ?: return
        binding.paginationLoadingSpinner.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun onSeasonSelected(title: String) {
        binding?.seasonSelector?.setCurrentTitle(title)
    }

    /**
     * The default argument reads castViewModel.isCastAvailable at call time; onViewCreated uses
     * that default, while the observer passes each emitted value.
     */
    private fun initChromecast(isAvailable: Boolean = castViewModel.isCastAvailable) {
        binding?.castButton?.update(isAvailable)
    }

    private fun setupBackButton() {
        binding?.apply {
            backButton.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun setupEpisodeListeners() {
        videoRowController.setOptionsClickListener(::onVideoOptionsClicked)

        videoRowController.setItemClickListener(::onVideoClicked)
    }

    private fun setupEpisodesAdapter() {
        binding?.epoxyRecyclerView?.adapter = videoRowController.adapter
    }

    /**
     * Endless scrolling on the content view requests the next episode page; isPaginationLoading
     * then drives the pagination spinner.
     */
    private fun setupScrollListener() {
        binding?.content?.setOnScrollChangeListener(object : EndlessScrollListener() {
            override fun onLoadMore() {
                seriesDetailViewModel.loadNextPage()
            }
        })
    }

    /**
     * The button mode depends on the play state: INITIAL and NEXT_EPISODE give PLAY, CONTINUE
     * gives RESUME, all enabled; UNKNOWN or a null state gives a disabled PLAY. With no video id
     * the mode is null and disabled.
     */
    private fun bindPlayButton(info: SeriesInfoModel?) {
        binding?.apply {
            // A null info makes isNullOrEmpty true, so it takes the else branch just like an empty
            // id.
            if (!info?.videoId.isNullOrEmpty()) {
                when (info?.playState) {
                    PlayState.INITIAL -> playButton.setMode(PlayButton.Mode.PLAY, true)
                    PlayState.CONTINUE -> playButton.setMode(PlayButton.Mode.RESUME, true)
                    PlayState.NEXT_EPISODE -> playButton.setMode(PlayButton.Mode.PLAY, true)
                    else -> playButton.setMode(PlayButton.Mode.PLAY, false)
                }
                playButton.setOnClickListener {
                    if (info != null) {
                        // The analytics action mirrors the mode: CONTINUE is logged as
                        // PlayAction.CONTINUE and every other state as PLAY, e.g. a resumed
                        // episode logs CONTINUE and then plays info.videoId.
                        val action = when (info.playState) {
                            PlayState.INITIAL -> PlayAction.PLAY
                            PlayState.CONTINUE -> PlayAction.CONTINUE
                            PlayState.NEXT_EPISODE -> PlayAction.PLAY
                            PlayState.UNKNOWN -> PlayAction.PLAY
                        }
                        analyticsViewModel.trackEvent(
                            AnalyticsEvent.Interaction.PlayClick(
                                action,
                                AnalyticsProperty.Page(PageType.DETAIL.value),
                                AnalyticsProperty.VideoId(info.videoId),
                                AnalyticsProperty.SeriesId(seriesDetail?.id),
                                AnalyticsProperty.Title(seriesDetail?.title ?: ""),
                                AnalyticsProperty.Source(ContentSource.SeriesDetail.value),
                            ),
                        )
                        navigate(NavigateEvent.Play(PlayConfig.create(info.videoId)))
                    }
                }
            } else {
                playButton.setMode(null, false)
            }
        }
    }

    /**
     * Progress is only shown when there is series info to draw it from.
     */
    private fun bindProgress(info: SeriesInfoModel?) {
        binding?.apply {
            if (info == null) {
                infoProgress.visibility = View.GONE
            } else {
                infoProgress.visibility = View.VISIBLE
                infoProgress.setData(info)
            }
        }
    }

    /**
     * The share button gets its icon and label, and a click goes to onInfoButtonClicked.
     */
    private fun bindInfoButton() {
        binding?.apply {
            shareButton.setContent(R.drawable.ic_share, R.string.share)
            shareButton.setOnClickListener { onInfoButtonClicked() }
        }
    }

    /**
     * post defers the load until after layout, so headerImage.width is the measured width passed
     * to the loader; an empty url loads nothing.
     */
    private fun loadHeaderImage(url: String) {
        binding?.apply {
            headerImage.post {
                if (url.isNotEmpty()) {
                    val width = headerImage.width
                    headerImage.loadImage(url, width = width) { builder ->
                        builder.centerCrop()
                        builder.apply(ImageConfig.HEADER.options)
                    }
                }
            }
        }
    }

    /**
     * All navigation from this screen goes through the activity-scoped navigation view model
     * instead of this fragment's NavController.
     */
    private fun navigate(event: NavigateEvent) {
        navigationViewModel.navigate(event)
    }

    /**
     * Any other episode state is ignored.
     */
    private fun onEpisodes(display: VideoDisplayState) {
        when (display) {
            is VideoDisplayState.Loading -> showEpisodesLoading(display)
            is VideoDisplayState.Error -> showEpisodesError(display.notification)
            is VideoDisplayState.Content -> showEpisodes(display)
            else -> Unit
        }
    }

    /**
     * An empty episode list hides the play button, the list and the episodes title; a non-empty
     * list shows the list, hides the episodes error and hands the data to the controller.
     */
    private fun showEpisodes(display: VideoDisplayState.Content) {
        binding?.apply {
            if (display.videos.isEmpty()) {
                playButton.visibility = View.GONE
                epoxyRecyclerView.visibility = View.GONE
                episodesTitle.visibility = View.GONE
            } else {
                epoxyRecyclerView.visibility = View.VISIBLE
                episodesErrorView.visibility = View.GONE
                videoRowController.setData(display)
                resetEpisodeDecorations()
            }
        }
    }

    /**
     * The loading state is passed to the controller just like content, with the list visible and
     * decorations reset.
     */
    private fun showEpisodesLoading(display: VideoDisplayState.Loading) {
        binding?.apply {
            epoxyRecyclerView.visibility = View.VISIBLE
            episodesErrorView.visibility = View.GONE
            videoRowController.setData(display)
            resetEpisodeDecorations()
        }
    }

    /**
     * The click handler uses the captured action: a disabled action calls onTrackDisabledClicked,
     * even if isTracked is true; otherwise isTracked chooses untrack or track, and seriesDetail
     * may still be null.
     */
    private fun onIsTrackedChanged(action: ActionModel) {
        binding?.apply {
            trackButton.setAction(action.label, action.icon, action.isEnabled)
            trackButton.setOnClickListener {
                when {
                    !action.isEnabled -> {
                        seriesDetailViewModel.onTrackDisabledClicked()
                    }

                    action.isTracked -> {
                        seriesDetailViewModel.untrackSeries(seriesDetail)
                    }

                    else -> {
                        seriesDetailViewModel.trackSeries(seriesDetail)
                    }
                }

                // Runs after every branch, disabled clicks included, so both tracked rows on the
                // home screen are refreshed.
                homeViewModel.refreshRows(
                    HomeRowType.TRACKED_SERIES,
                    HomeRowType.NEW_IN_TRACKED_SERIES,
                )
            }
        }
    }

    /**
     * Stores the tapped video and its screen coordinates in the activity-scoped options view
     * model, then opens the OPTIONS bottom sheet.
     */
    private fun onVideoOptionsClicked(coordinates: Coordinates, video: VideoModel) {
        optionsViewModel.showOptions(
            coordinates,
            video,
            ContentSource.SeriesDetail,
            PageType.DETAIL,
            true,
        )

        navigate(
            NavigateEvent.BottomSheet(
                BottomSheetType.OPTIONS,
            ),
        )
    }

    /**
     * Logs the click with the row position given by the controller, then plays that episode by its
     * id.
     */
    private fun onVideoClicked(position: Int, video: VideoModel) {
        analyticsViewModel.trackEvent(
            AnalyticsEvent.Interaction.VideoClick(
                video.title,
                video.subtitle,
                AnalyticsProperty.Page(PageType.DETAIL.value),
                AnalyticsProperty.VideoId(video.id),
                AnalyticsProperty.SeriesId(video.seriesId),
                AnalyticsProperty.Title(video.title),
                AnalyticsProperty.Subtitle(video.subtitle),
                AnalyticsProperty.Position(position),
                AnalyticsProperty.Source(ContentSource.SeriesDetail.value),
            ),
        )
        val playConfig = PlayConfig.create(video.id)

        navigate(
            NavigateEvent.Play(playConfig),
        )
    }

    /**
     * Does nothing until a series has been bound; otherwise it logs a share event and shares the
     * stored series.
     */
    private fun onInfoButtonClicked() {
        val detail = seriesDetail ?: return
        analyticsViewModel.trackEvent(
            AnalyticsEvent.Interaction.Share(
                detail.title,
                AnalyticsProperty.Page(PageType.DETAIL.value),
                AnalyticsProperty.SeriesId(detail.id),
                AnalyticsProperty.Title(detail.title),
                AnalyticsProperty.Source(ContentSource.SeriesDetail.value),
                AnalyticsProperty.Categories(detail.categories),
            ),
        )
        shareViewModel.shareSeries(detail)
    }

    /**
     * Only the episode area switches to the error; the series header stays as it was.
     */
    private fun showEpisodesError(notification: NotificationDisplay) {
        val binding = binding ?: return
        binding.episodesErrorView.visibility = View.VISIBLE
        binding.epoxyRecyclerView.visibility = View.GONE
        binding.episodesErrorView.setNotification(notification)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen requests the
        // series again.
        seriesDetailViewModel.loadSeriesDetail(args.seriesId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolved before the listeners and observers are set up, on each new view.
        deviceType = DeviceTypeResolver.resolve(resources)
        setupEpisodeListeners()
        setupBackButton()
        setupEpisodesAdapter()
        initChromecast()
        // Observers are registered after the adapter is attached, so the first episode emission
        // finds the controller's adapter in place.
        observeViewModels()

        // Called after the observers exist, so the result reaches onSeriesDetailTooltipShown.
        tooltipViewModel.checkSeriesDetailTooltip()
        setupScrollListener()
    }
}
