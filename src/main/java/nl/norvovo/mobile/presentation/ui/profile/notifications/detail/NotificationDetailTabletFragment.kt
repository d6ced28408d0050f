/*
 * Shows one notification's details in the tablet layout: its image, title, text, link text, an
 * optional action button and an optional YouTube video. onViewCreated wires the back button, sets
 * the cast button's visibility, starts collecting the detail and cast flows, attaches the video
 * player to the view lifecycle, and then asks the detail view model to load the navigation
 * arguments. Each emitted notification is tracked for analytics and bound to the views in
 * onNotification. Binding access is null-safe, so any step that runs without a view does nothing.
 */
package nl.norvovo.mobile.presentation.ui.profile.notifications.detail

import analytics.AnalyticsEvents
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import component.ViewModelComponent
import broom.customActivityViewModel
import broom.customViewModel
import buttons.NotificationButton
import cast.CastViewModel
import clicks.debounceClicks
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import design.R as DesignR
import extensions.flowCollect
import extensions.isNotAttached
import extensions.loadImage
import extensions.openIntent
import app.extensions2.viewBinding
import logging.Logger
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentNotificationDetailTabletBinding
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationModelDisplay
import notificationdetail.NotificationDetailArgs
import notificationdetail.NotificationDetailViewModel
import tracking.AnalyticsViewModel

class NotificationDetailTabletFragment : Fragment(R.layout.fragment_notification_detail_tablet) {

    private val args: NotificationDetailArgs by navArgs()
    private val binding by viewBinding(FragmentNotificationDetailTabletBinding::bind)

    /**
     * Created lazily on first use, so the providers run only once the fragment needs them, which
     * is in onViewCreated.
     */
    private val notificationDetailViewModel: NotificationDetailViewModel by lazy {
        customViewModel<ViewModelComponent, NotificationDetailViewModel> { notificationDetailViewModel() }
    }
    private val castViewModel: CastViewModel by lazy {
        customActivityViewModel<ViewModelComponent, CastViewModel> { castViewModel() }
    }
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        customViewModel<ViewModelComponent, AnalyticsViewModel> { analyticsViewModel() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        initChromecast()
        observeViewModels()
        initYouTubePlayer()
        // Loading runs last, after the collectors and the player observer are registered.
        notificationDetailViewModel.load(args)
    }

    private fun bindClickListeners() {
        binding?.run {
            btnBack.setOnClickListener(::onBackClicked)
        }
    }

    private fun observeViewModels() {
        notificationDetailViewModel.notification.flowCollect(viewLifecycleOwner, ::onNotification)
        // Flow values reach initChromecast as its argument, replacing the default value read from
        // the view model.
        castViewModel.castEnabled.flowCollect(viewLifecycleOwner, ::initChromecast)
    }

    private fun onNotification(notification: NotificationModelDisplay) {
        analyticsViewModel.track(AnalyticsEvents.NotificationViewed(notification.title))
        binding?.run {
            // With an empty URL the image view is left untouched instead of loading the
            // placeholder.
            if (notification.imageUrl.isNotEmpty()) {
                val desiredWidth = resources.getDimensionPixelSize(R.dimen.notification_tablet_detail_image_width)
                detailImage.loadImage(notification.imageUrl, DesignR.drawable.cover_placeholder, desiredWidth = desiredWidth)
            }
            detailTitle.text = notification.title
            detailText.text = notification.text
            detailLinkText.text = notification.linkText
            // The button shows only when the notification carries one, and its label and click
            // handler are set only in that case.
            detailButton.isVisible = notification.button != null
            notification.button?.let { button ->
                detailButton.text = button.label
                detailButton.setOnClickListener { view ->
                    view.debounceClicks()
                    openLink(button)
                }
            }
        }
        // A video replaces the image: showVideo hides the image but keeps its space and shows the
        // player in its place.
        notification.videoId?.let { showVideo(it) }
    }

    /**
     * The default argument lets onViewCreated call this without a value, while the cast flow
     * passes its own.
     */
    private fun initChromecast(isEnabled: Boolean = castViewModel.isCastEnabled()) {
        binding?.castButton?.updateVisibility(!isEnabled)
    }

    private fun onBackClicked(view: View) {
        view.debounceClicks()
        findNavController().navigateUp()
    }

    private fun showVideo(videoId: String) {
        binding?.run {
            detailImage.isInvisible = true
            youtubePlayerView.isVisible = true
            // Once the player is ready, the listener cues the video at zero seconds, which loads
            // it without starting playback.
            youtubePlayerView.addYouTubePlayerListener(
                object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        youTubePlayer.cueVideo(videoId, 0f)
                    }
                }
            )
        }
    }

    private fun openLink(button: NotificationButton) {
        // Returns early when the fragment is detached, so no intent is started without a host.
        if (isNotAttached()) return
        try {
            val uri = Uri.parse(button.target)
            openIntent(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Logger.error(e, "failed to handle button action for target ${button.target}")
        }
    }

    /**
     * Registers the player view as an observer of the view lifecycle, so the player follows that
     * lifecycle.
     */
    private fun initYouTubePlayer() = binding?.let { viewLifecycleOwner.lifecycle.addObserver(it.youtubePlayerView) }
}
