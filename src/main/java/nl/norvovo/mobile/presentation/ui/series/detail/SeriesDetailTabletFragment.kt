/*
 * Shows the tablet detail screen for one series, reloading it by id on every resume and showing a
 * loading, error or content state. Flows from several view models are collected in
 * observeViewModels for the view's lifetime and passed to on* handlers that bind the views. Clicks
 * go back to those view models or become NavigateEvents sent through navigationViewModel.
 * currentDetail holds the last content shown and is read by the track and queue actions.
 * onViewCreated must compute columnCount before building the grid and must build the grid before
 * attaching the scroll listener.
 */
package nl.norvovo.mobile.presentation.ui.series.detail

import analytics.AnalyticsAction
import analytics.AnalyticsProperty
import analytics.TrackLocation
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import broom.injectedActivityViewModel
import broom.injectedViewModel
import contentmodel.PlayStatus
import decoration.GridItemDecoration
import extensions.collect
import extensions.loadImage
import extensions.loadLogo
import app.extensions2.viewBinding
import imageloading.ImageRequestOptions
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentSeriesDetailTabletBinding
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayButton
import nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel
import nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.DescriptionModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailContent
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailDisplay
import nl.norvovo.mobile.presentation.ui.video.epoxy.grid.VideoGridController
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterInfo
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import pagination.PaginationScrollListener
import analytics.PlaybackSource
import profile.ProfileEntryPoint
import sections.HomeSection
import seriesdetail.SeriesDetailArgs
import subscription.SubscriptionFeature
import tooltips.TooltipKey
import viewutils.fadeIn
import viewutils.fadeOut
import viewutils.prepareTooltip

class SeriesDetailTabletFragment : BaseFragment(R.layout.fragment_series_detail_tablet) {

    /**
     * Navigation arguments; only seriesId is read, on each onResume.
     */
    private val argsViewModel by navArgs<SeriesDetailArgs>()

    private val binding by viewBinding(FragmentSeriesDetailTabletBinding::bind)

    private val seriesDetailViewModel by injectedViewModel { it.seriesDetailViewModel() }

    private val castViewModel by injectedActivityViewModel { it.castViewModel() }

    private val trackingViewModel by injectedViewModel { it.trackingViewModel() }

    private val videoOptionsViewModel by injectedActivityViewModel { it.videoOptionsViewModel() }

    /**
     * Taken from the helpViewModel() factory; every NavigateEvent in this fragment is passed
     * through it by navigate().
     */
    private val navigationViewModel by injectedActivityViewModel { it.helpViewModel() }

    private val sessionViewModel by injectedActivityViewModel { it.sessionViewModel() }

    private val episodeViewModel by injectedActivityViewModel { it.episodeViewModel() }

    /**
     * The cast throws ClassCastException if the factory returns another type; the result is used
     * only to invalidate tracked-series home sections after a track click.
     */
    private val homeViewModel by injectedActivityViewModel { it.homeViewModel() as nl.norvovo.mobile.presentation.ui.home.HomeViewModel }

    private val analyticsTracker by injectedViewModel { it.analyticsTracker() }

    /**
     * Created once per fragment instance; its adapter is attached in initEpisodeGrid and its data
     * is replaced on each episode display.
     */
    private val episodeGridController = VideoGridController()

    /**
     * Stays 0 until onViewCreated computes it, and initEpisodeGrid uses it as the span count.
     */
    private var columnCount: Int = 0

    /**
     * Null until the first Content state arrives, so addToQueue does nothing and track calls
     * receive null before then.
     */
    private var currentDetail: SeriesDetailContent? = null

    /**
     * Runs on every resume, not only the first, so returning to the screen reloads the series.
     */
    override fun onResume() {
        super.onResume()
        seriesDetailViewModel.loadSeries(argsViewModel.seriesId)
    }

    /**
     * Order matters: columnCount feeds initEpisodeGrid, and initScrollListener reads the layout
     * manager that initEpisodeGrid installs.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        columnCount = calculateColumnCount()
        initEpisodeController()
        initBackButton()
        initEpisodeGrid()
        initChromecast()
        observeViewModels()
        trackingViewModel.checkTooltip()
        initScrollListener()
    }

    /**
     * The cast succeeds because GridLayoutManager extends LinearLayoutManager. The listener is on
     * the outer content scroll container, not on the recycler view, so scrolling the whole page
     * triggers loadNextPage.
     */
    private fun initScrollListener() {
        binding?.apply {
            val layoutManager = epoxyRecyclerView.layoutManager as LinearLayoutManager
            content.setOnScrollChangeListener(object : PaginationScrollListener(layoutManager) {
                override fun onLoadMore() {
                    seriesDetailViewModel.loadNextPage()
                }
            })
        }
    }

    private fun onPaginationLoading(visible: Boolean) {
        binding?.paginationLoadingSpinner?.isVisible = visible
    }

    private fun onSeasonSelected(title: String) {
        binding?.seasonSelector?.setCurrentTitle(title)
    }

    /**
     * Each emitted model opens the item selector dialog with the items and the preselected index.
     * The chosen index comes back through sessionViewModel.selectedIndex, which observeViewModels
     * forwards.
     */
    private fun onSeasonSelectorModel(model: ItemSelectorModel) {
        val directions = findNavController()
        directions.navigate(
            R.id.item_selector_dialog_fragment,
            ItemSelectorDialogFragment.getArguments(model.items, model.selectedIndex)
        )
    }

    private fun onSeriesDetail(display: SeriesDetailDisplay) {
        when (display) {
            is SeriesDetailDisplay.Loading -> showLoading()
            is SeriesDetailDisplay.Error -> showError(
                notification = display.notification
            )

            is SeriesDetailDisplay.Content -> showContent(content = display.content)
        }
    }

    /**
     * True hides the tooltip and its overlay. False shows the tooltip, marks SERIES_DETAIL as
     * shown and adds the dismissing overlay.
     */
    private fun onSeriesDetailTooltipShown(isShown: Boolean) {
        binding?.apply {
            if (isShown) {
                seriesDetailTooltip.isVisible = false
                tooltipCancelableBackground.isVisible = false
            } else {
                context?.let { prepareTooltip(it) }
                seriesDetailTooltip.fadeIn()
                seriesDetailTooltip.setText(
                    R.string.tooltip_series_detail_message,
                    R.dimen.tooltip_series_detail_message_link
                )
                trackingViewModel.markTooltipShown(TooltipKey.SERIES_DETAIL)
                showTooltipOverlay()
            }
        }
    }

    private fun addToQueue() {
        currentDetail?.let {
            episodeViewModel.addSeriesToQueue(it)
        }
    }

    /**
     * position is the grid position that the controller reports. It is tracked together with the
     * series detail source before playback of the video id is requested.
     */
    private fun onVideoClicked(position: Int, video: VideoModel) {
        analyticsTracker.track(
            AnalyticsAction.Video.Play(
                video.title,
                video.episodeTitle,
                arrayOf(
                    AnalyticsProperty.Category(TrackLocation.DETAIL.label),
                    AnalyticsProperty.Brand(video.id),
                    AnalyticsProperty.Genre(video.genre),
                    AnalyticsProperty.Title(video.title),
                    AnalyticsProperty.Episode(video.episodeTitle),
                    AnalyticsProperty.Position(position),
                    AnalyticsProperty.Source(PlaybackSource.Series.DETAIL.id)
                )
            )
        )

        navigate(NavigateEvent.Play(PlayConfig.create(video.id)))
    }

    /**
     * Opens the options for the video with the series detail source and location, then sends an
     * AddProfileAction event with the OPTIONS entry point.
     */
    private fun onVideoOptionsClicked(coordinates: Coordinates, video: VideoModel) {
        videoOptionsViewModel.showOptions(
            coordinates,
            video,
            PlaybackSource.Series.DETAIL,
            TrackLocation.DETAIL,
            true
        )
        navigate(event = NavigateEvent.AddProfileAction(ProfileEntryPoint.OPTIONS))
    }

    /**
     * Removing every decoration before adding one keeps exactly one GridItemDecoration, so
     * repeated data updates don't stack spacing.
     */
    private fun resetEpisodeDecorations() {
        binding?.apply {
            while (epoxyRecyclerView.itemDecorationCount > 0) {
                epoxyRecyclerView.removeItemDecorationAt(0)
            }
            epoxyRecyclerView.addItemDecoration(GridItemDecoration())
        }
    }

    /**
     * Collected with viewLifecycleOwner, so the handlers stop when the view is destroyed and never
     * touch a stale binding.
     */
    private fun observeViewModels() {
        seriesDetailViewModel.seriesDetail.collect(viewLifecycleOwner, ::onSeriesDetail)
        seriesDetailViewModel.trackAction.collect(viewLifecycleOwner, ::initTrackButton)
        seriesDetailViewModel.seasonSelectorModel.collect(viewLifecycleOwner, ::onSeasonSelectorModel)
        seriesDetailViewModel.episodeDisplays.collect(viewLifecycleOwner, ::onEpisodes)
        seriesDetailViewModel.paginationLoading.collect(viewLifecycleOwner, ::onPaginationLoading)
        seriesDetailViewModel.notification.collect(viewLifecycleOwner, ::onNotificationDisplay)
        seriesDetailViewModel.seasonTitle.collect(viewLifecycleOwner, ::onSeasonSelected)
        seriesDetailViewModel.navigateEvent.collect(viewLifecycleOwner, ::navigate)
        // initChromecast is reused here with the emitted value instead of its default.
        castViewModel.castAvailable.collect(viewLifecycleOwner, ::initChromecast)
        trackingViewModel.tooltipShown.collect(viewLifecycleOwner, ::onSeriesDetailTooltipShown)
        // Season indexes chosen in the selector dialog are forwarded to the series view model.
        sessionViewModel.selectedIndex.collect(viewLifecycleOwner, seriesDetailViewModel::onSeasonSelected)
        // Refresh events from the video options are forwarded to onRefresh.
        videoOptionsViewModel.refreshEvent.collect(viewLifecycleOwner, seriesDetailViewModel::onRefresh)
        videoOptionsViewModel.videoToQueue.collect(viewLifecycleOwner) {
            episodeViewModel.addVideoToQueue(it)
        }
    }

    private fun showTooltipOverlay() {
        binding?.apply {
            tooltipCancelableBackground.isVisible = true
            // The first touch outside the tooltip dismisses it
            tooltipCancelableBackground.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    seriesDetailTooltip.fadeOut()
                    tooltipCancelableBackground.isVisible = false
                    tooltipCancelableBackground.setOnTouchListener(null)
                }
                // Returns performClick's result as the touch listener's consumed flag for every
                // event, not only ACTION_DOWN.
                view.performClick()
            }
        }
    }

    /**
     * Two padding_medium values plus one margin_medium for each gap between units that fit in the
     * width. Example: unit 200 px, width 1600 px, padding 16 px, margin 8 px gives 32 + 8 * (8 -
     * 1) = 88. Integer division truncates, and a zero widthUnits throws ArithmeticException.
     */
    private fun calculateSpacing(widthUnits: Int, width: Int): Int {
        val staticMargin = resources.getDimensionPixelSize(R.dimen.padding_medium) * 2
        val dynamicMargin =
            resources.getDimensionPixelSize(R.dimen.margin_medium) * ((width / widthUnits) - 1)
        return dynamicMargin + staticMargin
    }

    /**
     * Columns are counted from the full display width, not the view width. With the numbers above,
     * 1600 / (200 + 88) = 5 after truncation.
     */
    private fun calculateColumnCount(): Int {
        val unit = resources.getDimensionPixelSize(R.dimen.variable_width_unit)
        val width = resources.displayMetrics.widthPixels
        return width / (unit + calculateSpacing(unit, width))
    }

    private fun showContent(content: SeriesDetailContent) {
        // Stored before binding so that the click handlers set below read this content.
        currentDetail = content
        binding?.apply {
            this.content.isVisible = true
            loadingSpinner.isVisible = false
            errorView.isVisible = false
            loadHeaderImage(url = content.headerImageUrl)
            infoLogo.loadLogo(content.logoUrl, heightRes = R.dimen.epg_logo_height)
            // The separator shows for any broadcaster. Logo and text are mutually exclusive, and
            // both stay hidden when the broadcaster is null.
            infoLogoSeparator.isVisible = content.broadcaster != null
            infoBroadcasterLogo.isVisible = content.broadcaster is BroadcasterInfo.Logo
            infoBroadcasterText.isVisible = content.broadcaster is BroadcasterInfo.Text
            when (val broadcasterInfo = content.broadcaster) {
                is BroadcasterInfo.Logo -> {
                    infoBroadcasterLogo.loadImage(
                        broadcasterInfo.url,
                        broadcasterInfo.backgroundColor
                    )
                }

                is BroadcasterInfo.Text -> {
                    infoBroadcasterText.text = broadcasterInfo.text
                }

                else -> Unit
            }
            infoTitle.text = content.title
            infoDescription.text = content.description?.text.orEmpty()
            infoDescription.genres = content.description?.genres.orEmpty()
            // Replaced on each content update, so only one toggle listener is active.
            infoDescription.setOnClickListener {
                infoDescription.toggleExpanded()
            }
            content.description?.let { description ->
                description.nicam?.let { nicam ->
                    infoDescription.setNicam(nicam)
                }
            }
            infoSubtitle.text = content.subtitle
            // When an upsell exists, the track and play buttons are hidden and the upsell button
            // is shown instead.
            trackButton.isVisible = content.upsell == null
            initTrackButton(action = content.trackAction)
            bindSeriesRecording()
            bindPlayButton(descriptionModel = content.description)
            bindProgress(descriptionModel = content.description)
            // Series with seasons get the clickable season selector; others get the static
            // episodes title.
            if (content.hasSeasons) {
                episodesTitle.isVisible = false
                seasonSelector.isVisible = true
                seasonSelector.setCurrentTitle(content.selectedSeason?.title)
                seasonSelector.setOnClickListener {
                    seriesDetailViewModel.onSeasonSelectorClicked()
                }
            } else {
                seasonSelector.isVisible = false
                episodesTitle.isVisible = true
            }
            playButton.isVisible = content.upsell == null
            upsellButton.isVisible = content.upsell != null
            upsellButton.setTexts(
                content.upsell?.title,
                content.upsell?.description
            )
            upsellButton.setDetailClickListener {
                // Does nothing if the upsell or its feature has become null. Internal features
                // open in the app, and any other feature opens as an external URL.
                val feature = content.upsell?.feature ?: return@setDetailClickListener
                analyticsTracker.track(AnalyticsAction.UpsellClicked)
                when (feature) {
                    SubscriptionFeature.Internal -> NavigateEvent.Internal(feature.url)

                    else -> NavigateEvent.External(feature.url)
                }.also(::navigate)
            }
        }
    }

    private fun showEpisodeItems(episodes: VideoDisplay.Items) {
        binding?.apply {
            // An empty list hides the play button, the grid and the episodes title;
            // episodesErrorView keeps its current visibility.
            if (episodes.videos.isEmpty()) {
                playButton.isVisible = false
                epoxyRecyclerView.isVisible = false
                episodesTitle.isVisible = false
            } else {
                epoxyRecyclerView.isVisible = true
                episodesErrorView.isVisible = false
                episodeGridController.setData(episodes)
                resetEpisodeDecorations()
            }
        }
    }

    /**
     * Unlike Items, Loaded is shown without checking for an empty list.
     */
    private fun showEpisodesList(episodes: VideoDisplay.Loaded) {
        binding?.apply {
            epoxyRecyclerView.isVisible = true
            episodesErrorView.isVisible = false
            episodeGridController.setData(episodes)
            resetEpisodeDecorations()
        }
    }

    /**
     * Episode-level failure: hides only the grid and the play button, while the series header
     * stays visible.
     */
    private fun showEpisodesError(notification: NotificationDisplay) {
        binding?.apply {
            episodesErrorView.isVisible = true
            playButton.isVisible = false
            epoxyRecyclerView.isVisible = false
            episodesErrorView.setNotification(notification)
        }
    }

    /**
     * Page-level failure: replaces the whole content area, unlike showEpisodesError.
     */
    private fun showError(notification: NotificationDisplay) {
        binding?.apply {
            errorView.isVisible = true
            content.isVisible = false
            loadingSpinner.isVisible = false
            errorView.setNotification(notification)
        }
    }

    private fun showLoading() {
        binding?.apply {
            loadingSpinner.isVisible = true
            content.isVisible = false
            errorView.isVisible = false
        }
    }

    /**
     * The default reads the current availability, so the call in onViewCreated sets the button
     * before castAvailable emits.
     */
    private fun initChromecast(isAvailable: Boolean = castViewModel.isCastAvailable) {
        binding?.castButton?.setAvailable(isAvailable)
    }

    /**
     * Listeners are set before initEpisodeGrid attaches the adapter, so the first bound items are
     * already clickable.
     */
    private fun initEpisodeController() {
        episodeGridController.setOptionsClickListener(::onVideoOptionsClicked)
        episodeGridController.setItemClickListener(::onVideoClicked)
    }

    private fun initEpisodeGrid() {
        binding?.apply {
            val layoutManager = GridLayoutManager(context, columnCount)
            epoxyRecyclerView.layoutManager = layoutManager
            epoxyRecyclerView.adapter = episodeGridController.adapter
        }
    }

    private fun initBackButton() {
        binding?.apply {
            back.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * A non-empty contentId enables playback. INITIAL and NEXT_EPISODE show PLAY, CONTINUE shows
     * RESUME (both with true), and any other status, including null, shows PLAY with false. A null
     * or empty contentId binds a null state and sets no new click listener.
     */
    private fun bindPlayButton(descriptionModel: DescriptionModel?) {
        binding?.apply {
            if (descriptionModel?.contentId.isNullOrEmpty().not()) {
                when (descriptionModel?.playStatus) {
                    PlayStatus.INITIAL,
                    PlayStatus.NEXT_EPISODE -> playButton.bind(PlayButton.PlayState.PLAY, true)

                    PlayStatus.CONTINUE -> playButton.bind(PlayButton.PlayState.RESUME, true)
                    else -> playButton.bind(PlayButton.PlayState.PLAY, false)
                }
                playButton.setOnClickListener {
                    descriptionModel?.let {
                        NavigateEvent.Play(PlayConfig.create(it.contentId))
                    }?.also(::navigate)
                }
            } else {
                playButton.bind(null, false)
            }
        }
    }

    /**
     * The progress view is hidden only when there is no description model at all.
     */
    private fun bindProgress(descriptionModel: DescriptionModel?) {
        binding?.apply {
            if (descriptionModel == null) {
                infoProgress.isVisible = false
            } else {
                infoProgress.isVisible = true
                infoProgress.setData(descriptionModel)
            }
        }
    }

    /**
     * The icon and title are fixed. A click adds the whole current series to the queue through
     * addToQueue.
     */
    private fun bindSeriesRecording() {
        binding?.apply {
            seriesRecording.setButtonContent(
                R.drawable.ic_record_recording,
                R.string.series_detail_recording_title
            )
            seriesRecording.setOnClickListener {
                addToQueue()
            }
        }
    }

    /**
     * Called both from the trackAction flow and from showContent, so the most recent caller's
     * action is bound. A click on a disabled action reports that to the view model; otherwise it
     * toggles tracking using currentDetail.
     */
    private fun initTrackButton(action: ActionModel) {
        binding?.apply {
            trackButton.buttonText(
                action.iconRes,
                action.titleRes,
                action.isEnabled
            )
            trackButton.setOnClickListener {
                if (!action.isEnabled) {
                    seriesDetailViewModel.onTrackDisabledClicked()
                } else if (action.isTracked) {
                    seriesDetailViewModel.untrackSeries(currentDetail)
                } else {
                    seriesDetailViewModel.trackSeries(currentDetail)
                }
                // Runs after every branch, including the disabled one, so both tracked-series home
                // sections are refreshed on any click.
                homeViewModel.invalidateSections(
                    HomeSection.TRACKED_SERIES,
                    HomeSection.NEW_IN_TRACKED_SERIES
                )
            }
        }
    }

    private fun loadHeaderImage(url: String) {
        binding?.apply {
            // Posted so the header width is known once the view has been laid out
            headerImage.post {
                // An empty URL loads nothing and leaves the image that is already shown.
                if (url.isNotEmpty()) {
                    val width = headerImage.width
                    headerImage.loadImage(
                        url,
                        target = width,
                        configurer = { builder ->
                            builder.centerCrop()
                            builder.apply(ImageRequestOptions.HEADER.options)
                        }
                    )
                }
            }
        }
    }

    /**
     * Every navigation event from this screen goes through this method.
     */
    private fun navigate(event: NavigateEvent) {
        navigationViewModel.navigate(event)
    }

    /**
     * VideoDisplay states other than Loaded, Failed and Items are ignored.
     */
    private fun onEpisodes(display: VideoDisplay) {
        when (display) {
            is VideoDisplay.Loaded -> showEpisodesList(display)
            is VideoDisplay.Failed -> showEpisodesError(display.notification)
            is VideoDisplay.Items -> showEpisodeItems(display)
            else -> Unit
        }
    }

    /**
     * Shown in seriesErrorView, which no other method in this fragment shows or hides.
     */
    private fun onNotificationDisplay(notification: NotificationDisplay) {
        binding?.also {
            it.seriesErrorView.setNotification(notification)
        }
    }
}
