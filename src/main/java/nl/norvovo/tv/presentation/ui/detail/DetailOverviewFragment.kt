/*
 * Shows a TV detail screen for one piece of content as a single Leanback overview row, with an
 * image and a row of action buttons. Button clicks become analytics events plus calls on a detail
 * view model that is shared at activity scope. Content states from that view model either rebuild
 * the row or swap the item on the existing row. A separate action list refills the one actions
 * adapter that every rebuilt row reuses. One-shot events from the same view model become
 * navigation commands posted to the shared navigation view model, or reloads of home rows and of
 * the watchlist and tracked-series lists.
 */
package nl.norvovo.tv.presentation.ui.detail

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.SinglePresenterSelector
import app.solsario.BroomDetailsFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import component.broomViewModel
import app.content.MissingSubscriptionFeature
import detail.DetailViewModel
import app.epg.model.EpgLocationModel
import episodes.EpisodesConfig
import app.extensions2.isActivityAlive
import app.extensions2.observeNonNull
import extensions.observeEvent
import app.extensions2.resolveAttributeData
import app.extensions2.withTheme
import app.navigation.NavigationCommand
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel
import nl.norvovo.tv.presentation.ui.home.HomeViewModel
import app.overview.model.DetailModel
import app.overview.model.ContentState
import app.detail.presenter.DetailActionPresenter
import app.detail.presenter.DetailRowPresenter
import app.res.AttrIdsGroup
import app.res.DrawableIds
import app.screen.PlayAction
import homesection.HomeSection
import ui.start.NavigationViewModel
import app.series.tracked.TrackedSeriesViewModel
import app.analytics5.AnalyticsViewModel
import app.upsell.UpsellDiscoverModel
import watchlist.WatchlistViewModel

class DetailOverviewFragment : BroomDetailsFragment() {

    /**
     * Latest model received from either showDetail or updateDetail; every analytics method reads
     * it, and while it is null they send empty id, title and subtitle and a null series id.
     */
    private var detailModel: DetailModel? = null
    /**
     * Holds at most one row at a time, because bindDetailModel clears it before adding; it is
     * assigned in setupAdapters, so it must not be touched before onViewCreated.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Stays null until the first full show; updateDetail only has something to update once this is
     * set.
     */
    private var detailRow: DetailsOverviewRow? = null

    /**
     * Scoped to the activity, so other screens of that activity see the same detail state.
     */
    private val detailViewModel by broomViewModel<DetailViewModel>(
        shared = true,
        owner = { requireActivity() },
    ) { it.detailViewModel() as DetailViewModel }
    /**
     * Not shared, so this analytics instance belongs to this fragment alone.
     */
    private val actionDispatcher by broomViewModel<AnalyticsViewModel>(shared = false) { it.analyticsViewModel() }
    private val bannerViewModel by broomViewModel<NavigationViewModel>(
        shared = true,
        owner = { requireActivity() },
    ) { it.navigationViewModel() }
    private val homeViewModel by broomViewModel<HomeViewModel>(
        shared = true,
        owner = { requireActivity() },
    ) { it.homeViewModel() as HomeViewModel }
    private val watchlistViewModel by broomViewModel<WatchlistViewModel>(
        shared = true,
        owner = { requireActivity() },
    ) { it.provideWatchlistViewModel() }
    private val trackedSeriesViewModel by broomViewModel<TrackedSeriesViewModel>(
        shared = true,
        owner = { requireActivity() },
    ) { it.trackedSeriesViewModel() }

    private var presenterSelector: ClassPresenterSelector = ClassPresenterSelector()
    /**
     * The click callback casts its argument, so the presenter must only pass EpgLocationModel
     * instances or the cast throws.
     */
    private var presenter: DetailRowPresenter = DetailRowPresenter { onMiniEpgLocationClick(it as EpgLocationModel) }
    /**
     * One adapter reused by every detail row built here, so the buttons survive a row rebuild
     * until the next action list arrives.
     */
    private val actionsAdapter = ArrayObjectAdapter(SinglePresenterSelector(DetailActionPresenter()))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeViewModels: an emitted state calls bindDetailModel, which uses
        // rowsAdapter and would fail while it is unassigned.
        setupAdapters()
        // Colors are pushed into the presenter before any row is bound, so the first row is drawn
        // with them.
        applyThemeColors()
        observeViewModels()
        setupItemClickListener()
    }

    /**
     * Clicks on anything other than a DetailButtonState, such as the overview row itself, are
     * ignored.
     */
    private fun setupItemClickListener() {
        setOnItemViewClickedListener { _, item, _, _ ->
            if (item is DetailButtonState) {
                dispatchItemClick(item)
            }
        }
    }

    /**
     * Shows the default image on the detail row, then loads the image at [url] into it
     * when the url is valid and the activity is alive.
     */
    private fun loadBackgroundImage(
        url: String?,
        detailRow: DetailsOverviewRow,
    ) {
        // Without an attached context nothing is set, not even the default image.
        val context = this.context ?: return

        // The default image is set first, so an empty, invalid or unloadable url still leaves a
        // visible image instead of none.
        detailRow.setImageDrawable(
            ContextCompat.getDrawable(context, DrawableIds.defaultDetailImage),
        )

        if (url.isNullOrEmpty() || !URLUtil.isValidUrl(url) || !context.isActivityAlive()) {
            return
        }

        // A CustomTarget is used because the image goes into the row model, not into an ImageView;
        // the row redraws when its drawable changes.
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().centerCrop())
            .placeholder(DrawableIds.imagePlaceholder)
            .fallback(DrawableIds.imagePlaceholder)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    detailRow.setImageDrawable(resource)
                }

                // When Glide clears the request, the row takes the placeholder it passes, which
                // may be null.
                override fun onLoadCleared(placeholder: Drawable?) {
                    detailRow.setImageDrawable(placeholder)
                }
            })
    }

    /**
     * Observes the detail view model and handles UI updates and navigation.
     */
    private fun observeViewModels() {
        // Observers use the view lifecycle, so they stop when the view is destroyed even if the
        // fragment instance lives on.
        detailViewModel.eventsFlow.observeNonNull(viewLifecycleOwner, this::onDetailModelDisplay)
        detailViewModel.uiState.observeNonNull(viewLifecycleOwner, this::onDetailActionModels)

        // Each one-shot stream feeds the handler named beside it; the stream names do not match
        // the handlers, so check this wiring before renaming or adding either side.
        detailViewModel.watchlistStateFlow.observeEvent(viewLifecycleOwner, this::onToSeriesDetail)
        detailViewModel.miniEpgStateFlow.observeEvent(viewLifecycleOwner, this::onEpisodesConfig)
        detailViewModel.trackedSeriesStateFlow.observeEvent(viewLifecycleOwner, this::onToEpgDetail)

        detailViewModel.epgStateFlow.observeEvent(viewLifecycleOwner, this::onTrackedSeriesRefresh)
        detailViewModel.actionStateFlow.observeEvent(viewLifecycleOwner, this::onWatchlistRefresh)
    }

    private fun bindDetailModel(item: DetailModel) {
        // The presenter is reset before the new row is created, so nothing set up for the previous
        // row carries over.
        presenter.requestReset()

        // A fresh row object is built each time rather than reusing the old one, and the field is
        // replaced so later updates target this row.
        val newDetailRow = DetailsOverviewRow(item)
        detailRow = newDetailRow

        loadBackgroundImage(item.portraitImage, newDetailRow)
        newDetailRow.setActionsAdapter(actionsAdapter)

        // Clearing before adding keeps the adapter at exactly one row.
        rowsAdapter.clear()
        rowsAdapter.add(detailRow)
    }

    private fun setupAdapters() {
        presenterSelector.addClassPresenter(DetailsOverviewRow::class.java, presenter)
        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        setAdapter(rowsAdapter)
    }

    private fun applyThemeColors() {
        // Returns early only if the view is gone; this is called just after super.onViewCreated,
        // so the view normally exists.
        val rootView = view ?: return
        val context = rootView.context ?: return
        // Attributes are resolved against the detail theme overlay, not the activity theme, so
        // colors and badge come from that overlay.
        val theme = context.withTheme(AttrIdsGroup.detailTheme)

        setBadgeDrawable(ContextCompat.getDrawable(theme, DrawableIds.badge))
        view?.setBackgroundColor(theme.resolveAttributeData(AttrIdsGroup.backgroundColor))

        presenter.setBackgroundColor(theme.resolveAttributeData(AttrIdsGroup.rowBackgroundColor))
        presenter.setActionsBackgroundColor(theme.resolveAttributeData(AttrIdsGroup.actionsBackgroundColor))
    }

    /**
     * A full rebuild: it resets the presenter, creates a new row and reloads the image.
     */
    private fun showDetail(detailModel: DetailModel) {
        this.detailModel = detailModel
        bindDetailModel(detailModel)
    }

    /**
     * A light update: it swaps the item on the current row and leaves the image and presenter
     * untouched; before any showDetail it only stores the model.
     */
    private fun updateDetail(detailModel: DetailModel) {
        this.detailModel = detailModel
        detailRow?.setItem(detailModel)
    }

    /**
     * Logs a remove-from-watchlist event, then asks the view model to remove the item; the series
     * id is only filled in for ContentDetailModel.
     */
    private fun dispatchNotifyAction() {
        val title: String = detailModel?.title ?: ""
        val subtitle = detailModel?.subtitle ?: ""
        val params = arrayOf(
            AnalyticsEventParams.ErrorParam(ScreenType.Detail.route),
            AnalyticsEventParams.ContentIdAttribute(detailModel?.id ?: ""),
            AnalyticsEventParams.SeriesIdAttribute((detailModel as? DetailModel.ContentDetailModel)?.seriesId),
            AnalyticsEventParams.TitleAttribute(title),
            AnalyticsEventParams.SubtitleAttribute(subtitle),
        )

        actionDispatcher.logEvent(
            AnalyticsEvent.ContentInteractionEvent.RemoveFromWatchlist(
                title = title,
                subtitle = subtitle,
                customDimensions = *params,
            ),
        )

        detailViewModel.onRemoveFromWatchlist()
    }

    /**
     * Logs an add-to-tracked-series event without a subtitle argument, then asks the view model to
     * track the series.
     */
    private fun dispatchTrailerAction() {
        val title = detailModel?.title ?: ""
        val params = arrayOf(
            AnalyticsEventParams.ErrorParam(ScreenType.Detail.route),
            AnalyticsEventParams.ContentIdAttribute(detailModel?.id ?: ""),
            AnalyticsEventParams.SeriesIdAttribute(detailModel?.id),
            AnalyticsEventParams.TitleAttribute(title),
            AnalyticsEventParams.SubtitleAttribute(detailModel?.subtitle ?: ""),
        )

        actionDispatcher.logEvent(
            AnalyticsEvent.ContentInteractionEvent.AddToTrackedSeries(
                title = title,
                customDimensions = *params,
            ),
        )

        detailViewModel.onAddToTrackedSeries()
    }

    /**
     * Logs an add-to-watchlist event, then asks the view model to add the item.
     */
    private fun dispatchPromoAction() {
        val title: String = detailModel?.title ?: ""
        val subtitle = detailModel?.subtitle ?: ""
        val params = arrayOf(
            AnalyticsEventParams.ErrorParam(ScreenType.Detail.route),
            AnalyticsEventParams.ContentIdAttribute(detailModel?.id ?: ""),
            AnalyticsEventParams.SeriesIdAttribute((detailModel as? DetailModel.ContentDetailModel)?.seriesId),
            AnalyticsEventParams.TitleAttribute(title),
            AnalyticsEventParams.SubtitleAttribute(subtitle),
        )

        actionDispatcher.logEvent(
            AnalyticsEvent.ContentInteractionEvent.AddToWatchlist(
                title = title,
                subtitle = subtitle,
                customDimensions = *params,
            ),
        )

        detailViewModel.onAddToWatchlist()
    }

    /**
     * Used for the error-retry button and logs no analytics before calling the view model.
     */
    private fun dispatchNoAction() {
        detailViewModel.onPlayClicked()
    }

    private fun dispatchItemClick(item: DetailButtonState) {
        // A disabled toggle button never runs its action: the outage message is shown and the
        // click ends here.
        if (item is DetailButtonState.ToggleButtonState && !item.isEnabled) {
            detailViewModel.showOutageMessage()
            return
        }

        // Object states are matched by equality and data-carrying states by type. For example,
        // SecondaryState leads to dispatchPlayback with PlayAction.LIVE, which logs
        // PlayContent(LIVE) and passes the same state on to onActionClicked.
        when (item) {
            DetailButtonState.QuaternaryState -> dispatchPlayback(item, PlayAction.PLAY)
            DetailButtonState.SecondaryState -> dispatchPlayback(item, PlayAction.LIVE)
            DetailButtonState.QuinaryState -> dispatchPlayback(item, PlayAction.CONTINUE)
            DetailButtonState.PrimaryState -> dispatchPlayback(item, PlayAction.RESTART)
            DetailButtonState.TertiaryState -> dispatchRestartAction()
            is DetailButtonState.WatchlistAddState -> dispatchPromoAction()
            is DetailButtonState.WatchlistRemoveState -> dispatchNotifyAction()
            is DetailButtonState.TrackSeriesState -> dispatchTrailerAction()
            is DetailButtonState.UnTrackSeriesState -> dispatchEpisodeAction()
            is DetailButtonState.MissingSubscriptionState -> applyDetailInfo(item.upsellDiscover)
            is DetailButtonState.ErrorRetryState -> dispatchNoAction()
        }
    }

    /**
     * Logs a player Episodes event, then calls onPlayButtonClicked; it is reached only from
     * TertiaryState.
     */
    private fun dispatchRestartAction() {
        val title = detailModel?.title ?: ""
        val subtitle = detailModel?.subtitle ?: ""
        val params = arrayOf(
            AnalyticsEventParams.ErrorParam(ScreenType.Detail.route),
            AnalyticsEventParams.ContentIdAttribute(detailModel?.id ?: ""),
            AnalyticsEventParams.SeriesIdAttribute((detailModel as? DetailModel.ContentDetailModel)?.seriesId),
            AnalyticsEventParams.TitleAttribute(title),
            AnalyticsEventParams.SubtitleAttribute(subtitle),
        )

        actionDispatcher.logEvent(
            AnalyticsEvent.PlayerInteractionEvent.Episodes(
                title = title,
                subtitle = subtitle,
                customDimensions = *params,
            ),
        )

        detailViewModel.onPlayButtonClicked()
    }

    /**
     * Logs a remove-from-tracked-series event, then asks the view model to untrack the series.
     */
    private fun dispatchEpisodeAction() {
        val title = detailModel?.title ?: ""
        val params = arrayOf(
            AnalyticsEventParams.ErrorParam(ScreenType.Detail.route),
            AnalyticsEventParams.ContentIdAttribute(detailModel?.id ?: ""),
            AnalyticsEventParams.SeriesIdAttribute(detailModel?.id),
            AnalyticsEventParams.TitleAttribute(title),
            AnalyticsEventParams.SubtitleAttribute(detailModel?.subtitle ?: ""),
        )

        actionDispatcher.logEvent(
            AnalyticsEvent.ContentInteractionEvent.RemoveFromTrackedSeries(
                title = title,
                customDimensions = *params,
            ),
        )

        detailViewModel.onRemoveFromTrackedSeries()
    }

    /**
     * Shared by the four playback buttons: only playAction differs in the logged event, and the
     * view model receives the original button state to decide what to play.
     */
    private fun dispatchPlayback(
        action: DetailButtonState,
        playAction: PlayAction,
    ) {
        val params = arrayOf(
            AnalyticsEventParams.ErrorParam(ScreenType.Detail.route),
            AnalyticsEventParams.ContentIdAttribute(detailModel?.id ?: ""),
            AnalyticsEventParams.SeriesIdAttribute((detailModel as? DetailModel.ContentDetailModel)?.seriesId),
            AnalyticsEventParams.TitleAttribute(detailModel?.title ?: ""),
            AnalyticsEventParams.SubtitleAttribute(detailModel?.subtitle ?: ""),
        )

        actionDispatcher.logEvent(
            AnalyticsEvent.ContentInteractionEvent.PlayContent(
                playAction = playAction,
                customDimensions = *params,
            ),
        )

        detailViewModel.onActionClicked(action)
    }

    /**
     * The list is replaced wholesale with no diff callback, so every button is rebound on each
     * emission.
     */
    private fun onDetailActionModels(actions: List<DetailButtonState>) {
        actionsAdapter.clear()
        actionsAdapter.setItems(actions, null)
    }

    /**
     * Success and error-screen states both rebuild the row; an update state only swaps the item;
     * every other state leaves the screen as it is.
     */
    private fun onDetailModelDisplay(model: ContentState) {
        when (model) {
            is ContentState.SuccessState -> showDetail(model.model)
            is ContentState.UpdateState -> updateDetail(model.model)
            is ContentState.ErrorScreenState -> showDetail(model.model)
            else -> Unit
        }
    }

    /**
     * Reached through the presenter callback when a mini EPG location in the row is chosen.
     */
    private fun onMiniEpgLocationClick(item: EpgLocationModel) {
        detailViewModel.onEpgLocationSelected(item)
    }

    /**
     * Navigation goes through the activity-scoped navigation view model rather than a direct
     * fragment transaction.
     */
    private fun onToEpgDetail(model: EpgDetailModel) {
        bannerViewModel.postSecondaryEvent(NavigationCommand.NavigateDetailFragment(epgDetail = model))
    }

    private fun onToSeriesDetail(seriesId: String) {
        bannerViewModel.postSecondaryEvent(NavigationCommand.NavigateDetailFragment(seriesId = seriesId))
    }

    /**
     * Copies the four fields of the config into the episodes navigation command unchanged.
     */
    private fun onEpisodesConfig(config: EpisodesConfig) {
        bannerViewModel.postSecondaryEvent(navigateEvent = NavigationCommand.NavigateEpisodesFragment(
                seriesId = config.seriesId,
                seasonId = config.seasonId,
                contentId = config.contentId,
                isVod = config.isVod,
            ))
    }

    /**
     * Reloads the two tracked-series home sections and refreshes the shared tracked-series list,
     * so other screens show the new state.
     */
    private fun onTrackedSeriesRefresh(unit: Unit) {
        homeViewModel.reloadAllRows(HomeSection.TRACKED_SERIES, HomeSection.NEW_IN_TRACKED_SERIES)
        trackedSeriesViewModel.refresh()
    }

    /**
     * Reloads the watchlist home section and refreshes the shared watchlist.
     */
    private fun onWatchlistRefresh(unit: Unit) {
        homeViewModel.reloadAllRows(HomeSection.WATCHLIST)
        watchlistViewModel.refresh()
    }

    /**
     * Logs a discover event and an upgrade event carrying the feature id, then picks the
     * destination.
     */
    private fun applyDetailInfo(upsellDiscover: UpsellDiscoverModel) {
        actionDispatcher.logEvent(AnalyticsEvent.UpsellCtaDiscover(upsellDiscover.title, upsellDiscover.subTitle))
        actionDispatcher.logEvent(
            AnalyticsEvent.UpsellCtaUpgrade(
                AnalyticsEventParams.ErrorParam(upsellDiscover.subscriptionFeature.featureId),
            ),
        )

        // WatchInAdvance goes to the premium upsell; every other missing feature goes to the other
        // upsell route with its feature id.
        val navigationCommand = if (upsellDiscover.subscriptionFeature == MissingSubscriptionFeature.WatchInAdvance) {
            NavigationCommand.NavigateUpsellPremium(upsellDiscover.subscriptionFeature.featureId)
        } else {
            NavigationCommand.NavigateFenraVo(upsellDiscover.subscriptionFeature.featureId)
        }
        bannerViewModel.postSecondaryEvent(navigationCommand)
    }
}
