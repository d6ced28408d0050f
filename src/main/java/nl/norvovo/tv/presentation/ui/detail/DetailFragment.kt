/*
 * Shows a TV detail screen for a series or content item and drives playback from it. onViewCreated
 * first subscribes to the view-model streams, then initializes the detail view model with the
 * navigation arguments. Each ContentState it emits is routed to model binding, loading,
 * notification or full-screen error display. Binding logs a screen view, loads a background image
 * after layout and asks the tooltip view model whether a tooltip is due; that answer returns
 * through the tooltip streams. Play configs become a navigation command posted on the navigation
 * view model, while lifecycle callbacks toggle a playback flag, start an EPG stream and cancel
 * refresh jobs.
 */
package nl.norvovo.tv.presentation.ui.detail

import app.analytics2.Destination
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import component.BroomComponent
import component.BroomInjector
import detail.DetailFragmentArgs
import detail.DetailViewModel
import errors.showError
import app.extensions2.isActivityAlive
import app.extensions2.observeNonNull
import extensions.observeEvent
import app.extensions2.viewBinding
import app.solsario.BroomSupportFragment
import javax.inject.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.NavigationCommand
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentDetailBinding
import app.overview.model.DetailModel
import app.overview.model.ContentState
import nl.norvovo.tv.presentation.ui.tooltips.TooltipModel
import app.broadcast.NotificationDisplay
import app.player5.StreamType
import app.search.model.ProfileSettingRequest
import ui.start.NavigationViewModel
import app.analytics5.AnalyticsViewModel
import app.tvmode.TvModeTooltipViewModel

class DetailFragment : BroomSupportFragment(
    layoutResId = R.layout.tv_fragment_detail,
) {
    /**
     * Nullable binding; every UI update below goes through a safe call, so it is skipped when this
     * yields null.
     */
    private val binding by viewBinding(TvFragmentDetailBinding::bind)
    /**
     * Holds the navigation arguments (playConfig, seriesId, epgDetail), read in onViewCreated,
     * onPlayerConfig and buildCardModel.
     */
    private val sharedViewModel by navArgs<DetailFragmentArgs>()

    /**
     * Bound to viewLifecycleOwner, so delivery stops with the view; called from onViewCreated
     * before initialize.
     */
    private fun observeViewModels() {
        episodeViewModel.eventsFlow.observeNonNull(viewLifecycleOwner, ::onDetailModelDisplay)
        // Null configs from the event stream are dropped; only non-null ones reach onPlayerConfig.
        episodeViewModel.outageStateFlow.observeEvent(viewLifecycleOwner) { config: PlayConfig? -> config?.let(::onPlayerConfig) }
        tooltipViewModel.seriesDetailTooltip.observeNonNull(viewLifecycleOwner, ::onSeriesDetailTooltipShown)
        tooltipViewModel.vodPlayerTooltip.observeNonNull(viewLifecycleOwner, ::onVodDetailTooltipShown)
    }

    /**
     * SuccessState and ErrorScreenState both bind their model; UpdateState changes nothing on
     * screen.
     */
    private fun onDetailModelDisplay(contentState: ContentState) {
        when (contentState) {
            is ContentState.SuccessState -> bindDetailModel(contentState.model)
            is ContentState.LoadingState -> showLoading()
            is ContentState.ErrorState -> showNotification(contentState.model)
            is ContentState.FullscreenErrorState -> showFailure(contentState)
            is ContentState.ErrorScreenState -> bindDetailModel(contentState.model)
            is ContentState.UpdateState -> Unit
        }
    }

    private fun bindDetailModel(model: DetailModel) {
        // Series models log a SeriesDetail destination, content models log the one from
        // buildCardModel, error models log nothing.
        binding?.apply {
            when (model) {
                is DetailModel.SeriesDetailModel -> actionViewModel.logScreenView(
                    Destination.SeriesDetail(
                        seriesId = model.id,
                        seriesTitle = model.title
                    )
                )
                is DetailModel.ContentDetailModel -> actionViewModel.logScreenView(buildCardModel(model))
                is DetailModel.ErrorDetailModel -> Unit
            }

            // Runs in the fragment's lifecycleScope, and each bind starts its own coroutine that
            // hides spinner and notification 600 ms later.
            lifecycleScope.launch {
                delay(600)
                loadingSpinner.visibility = View.GONE
                notificationView.visibility = View.GONE
            }

            // Error models show the dedicated error image view; others hide it and set the remote
            // image as the root background instead.
            if (model is DetailModel.ErrorDetailModel) {
                errorBackgroundImage.visibility = View.VISIBLE
                // Image loading is posted to the view's message queue, so it runs after the
                // current binding pass rather than inline.
                errorBackgroundImage.post {
                    showFallbackImage()
                }
            } else {
                errorBackgroundImage.visibility = View.GONE
                root.post {
                    loadModelBackground(model)
                }
            }
        }

        // Series detail is checked with isTracked; content only when isVod, using isOnWatchlist;
        // error models trigger no check.
        when (model) {
            is DetailModel.SeriesDetailModel -> tooltipViewModel.checkSeriesDetail(model.isTracked)
            is DetailModel.ContentDetailModel -> if (model.isVod) tooltipViewModel.checkVodPlayer(model.isOnWatchlist)
            is DetailModel.ErrorDetailModel -> Unit
        }
    }

    /**
     * A false value means the tooltip has not been shown, so it is displayed; clicking reports
     * SERIES_DETAIL to the view model and hides it, and each emission replaces the click listener.
     */
    private fun onSeriesDetailTooltipShown(shown: Boolean) {
        binding?.apply {
            if (!shown) {
                tooltipView.setContent(TooltipModel(TooltipModel.TooltipType.SERIES_DETAIL))
                tooltipView.isVisible = true
                tooltipView.setTooltipClickListener {
                    tooltipViewModel.showTooltip(ProfileSettingRequest.SERIES_DETAIL)
                    tooltipView.isVisible = false
                }
            }
        }
    }

    /**
     * Same flow as the series tooltip, but content uses VOD_DETAIL and the click reports
     * VOD_PLAYER.
     */
    private fun onVodDetailTooltipShown(shown: Boolean) {
        binding?.apply {
            if (!shown) {
                tooltipView.setContent(TooltipModel(TooltipModel.TooltipType.VOD_DETAIL))
                tooltipView.isVisible = true
                tooltipView.setTooltipClickListener {
                    tooltipViewModel.showTooltip(ProfileSettingRequest.VOD_PLAYER)
                    tooltipView.isVisible = false
                }
            }
        }
    }

    private fun showFallbackImage() {
        loadImageResource(R.drawable.error_background)
    }

    private fun loadModelBackground(model: DetailModel) {
        loadBackgroundImage(model.landscapeImage)
    }

    /**
     * Returns early when the fragment is detached or its activity is no longer alive, so Glide
     * never gets a dead context.
     */
    private fun loadBackgroundImage(url: String) {
        val context = this.context ?: return
        if (!isActivityAlive(context)) return

        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions().centerCrop())
            .placeholder(R.drawable.placeholder_background)
            .fallback(R.drawable.placeholder_background)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding?.root?.background = resource
                }

                // When Glide clears the load, the placeholder drawable (possibly null) replaces
                // the background.
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding?.root?.background = placeholder
                }
            })
    }

    /**
     * Loads a local drawable resource into errorBackgroundImage; nothing happens when the binding
     * is gone.
     */
    private fun loadImageResource(@DrawableRes id: Int) {
        val context = this.context ?: return
        if (!isActivityAlive(context)) return

        binding?.errorBackgroundImage?.let {
            Glide.with(context)
                .load(id)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.placeholder_background)
                .fallback(R.drawable.placeholder_background)
                .into(it)
        }
    }

    /**
     * Shows the notification and hides the spinner; the delayed coroutine from bindDetailModel may
     * hide the notification again.
     */
    private fun showNotification(notification: NotificationDisplay) {
        binding?.apply {
            notificationView.visibility = View.VISIBLE
            loadingSpinner.visibility = View.GONE

            notificationView.setNotification(notification)
        }
    }

    /**
     * Hides the spinner, then hands the error data and call to action to showError.
     */
    private fun showFailure(error: ContentState.FullscreenErrorState) {
        binding?.apply {
            loadingSpinner.visibility = View.GONE
            showError(error.errorData, error.cta)
        }
    }

    /**
     * Shows the spinner and hides any notification left from an earlier state.
     */
    private fun showLoading() {
        binding?.apply {
            loadingSpinner.visibility = View.VISIBLE
            notificationView.visibility = View.GONE
        }
    }

    /**
     * Lazily created on first use (in observeViewModels) and scoped to the activity, so the
     * instance is shared with other users of that activity; throws IllegalStateException when the
     * injector component is null.
     */
    private val episodeViewModel by lazy {
        val injector = BroomInjector.component
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), DetailViewModelFactory(injector)).get<DetailViewModel>()
    }
    private val playerViewModel by lazy {
        val injector = BroomInjector.component
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), PlayerViewModelFactory(injector)).get<NavigationViewModel>()
    }
    private val tooltipViewModel by lazy {
        val injector = BroomInjector.component
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), TooltipViewModelFactory(injector)).get<TvModeTooltipViewModel>()
    }
    private val actionViewModel by lazy {
        val injector = BroomInjector.component
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Unlike the other three, scoped to this fragment, so a new analytics view model comes
        // with each fragment instance.
        ViewModelProvider(this, ActionViewModelFactory(injector)).get<AnalyticsViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()

        // Runs after observeViewModels, so the subscriptions exist before the view model is
        // initialized.
        episodeViewModel.initialize(
            playConfig = sharedViewModel.playConfig,
            seriesId = sharedViewModel.seriesId,
            epgDetailModel = sharedViewModel.epgDetail
        )
    }

    private fun onPlayerConfig(config: PlayConfig) {
        // True only when opened with EPG detail and the config does not prefer RESTART; for
        // example epgDetail present with preferred types [RESTART] gives false.
        val refreshStream = sharedViewModel.epgDetail != null && !config.preferredStreamTypes.contains(StreamType.RESTART)
        playerViewModel.postSecondaryEvent(
            NavigationCommand.NavigatePlayerFragment(playConfig = config, allowForcedVodReplacement = refreshStream)
        )
    }

    /**
     * The playback flag is cleared on pause and set again on resume, bracketing the time the
     * fragment is in the foreground.
     */
    override fun onPause() {
        episodeViewModel.clearPlaybackFlag()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        episodeViewModel.setPlaybackFlag()
        binding?.apply {
            // A tooltip that is still visible on resume gets focus back.
            if (tooltipView.isVisible) tooltipView.requestFocus()
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so returning to the fragment requests the EPG stream again.
        episodeViewModel.onPlayEpgStream()
    }

    override fun onStop() {
        // Cancels refresh jobs and drops the background drawable when the fragment stops; onStart
        // requests the stream again.
        episodeViewModel.cancelRefreshJobs()
        binding?.root?.background = null
        super.onStop()
    }

    /**
     * seriesId comes from the navigation arguments, not the model, and contentProviderId is
     * unwrapped via value.
     */
    private fun buildCardModel(model: DetailModel.ContentDetailModel): Destination {
        return Destination.ContentDestination.Detail(
            isVod = model.isVod,
            contentId = model.id,
            title = model.title,
            subtitle = model.extraText,
            seriesId = sharedViewModel.seriesId,
            contentProviderId = model.contentProviderId.value,
            genres = model.genres
        )
    }

    /**
     * Ignores modelClass and casts the component's detail view model, so it only matches the type
     * the fragment asks for; any other request fails with a cast error at the caller.
     */
    private class DetailViewModelFactory(private val component: Provider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return component.get().detailViewModel() as T
        }
    }

    private class PlayerViewModelFactory(private val component: Provider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return component.get().navigationViewModel() as T
        }
    }

    private class TooltipViewModelFactory(private val component: Provider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return component.get().tvModeTooltipViewModel() as T
        }
    }

    private class ActionViewModelFactory(private val component: Provider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return component.get().analyticsViewModel() as T
        }
    }

    companion object
}
