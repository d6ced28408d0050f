/*
 * Shows the detail of one notification. The notification is loaded from the navigation arguments
 * through a view model, and the screen binds the title, texts, an optional image, an optional link
 * button and an optional YouTube video as each value arrives. Four view models are built lazily
 * from BroomInjector's app component through small factories. Two are scoped to this fragment and
 * two to the host activity, so the activity ones are shared with other screens there. Every view
 * access goes through the nullable binding, so calls made after the view is gone do nothing.
 */
package nl.norvovo.mobile.presentation.ui.profile.notifications.detail

import about.AboutViewModel
import analytics.AnalyticsViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import component.AppComponent
import design.PinDrawableRes
import detail.NotificationDetailArgumentsViewModel
import detail.NotificationDetailViewModel
import component.BroomInjector
import analytics.AnalyticsEvents
import extensions.collectStateFlow
import extensions.isUnavailable
import extensions.load
import app.extensions2.viewBinding
import help.HelpViewModel
import instrumentation.trackClick
import logging.Logger
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.databinding.FragmentNotificationDetailBinding
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationModelDisplay
import notifications.NotificationButton
import app.res.DimenIds
import app.res.layout.LayoutIds
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class NotificationDetailFragment : Fragment(LayoutIds.fragmentNotificationDetail) {

    private val binding: FragmentNotificationDetailBinding? by viewBinding(FragmentNotificationDetailBinding::bind)

    private val args: NotificationDetailArgumentsViewModel by navArgs()

    /**
     * Built on first access, which throws IllegalStateException if BroomInjector has no app
     * component yet. Its first access is the load call in onViewCreated. It is scoped to this
     * fragment, so it survives view recreation but not the fragment itself.
     */
    private val notificationDetailViewModel: NotificationDetailViewModel by lazy {
        val appComponent = BroomInjector.appComponent
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, NotificationViewModelFactory(appComponent))[NotificationDetailViewModel::class.java]
    }

    /**
     * Scoped to the activity, so the cast state read here comes from the same instance that other
     * fragments of the activity use.
     */
    private val aboutViewModel: AboutViewModel by lazy {
        val appComponent = BroomInjector.appComponent
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), PlayerViewModelFactory(appComponent)).get(AboutViewModel::class.java)
    }

    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val appComponent = BroomInjector.appComponent
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, DetailViewModelFactory(appComponent))[AnalyticsViewModel::class.java]
    }

    /**
     * Scoped to the activity, so events emitted on it can be seen outside this fragment.
     */
    private val helpViewModel: HelpViewModel by lazy {
        val appComponent = BroomInjector.appComponent
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), TrackingViewModelFactory(appComponent)).get(HelpViewModel::class.java)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        initChromecast()
        observeViewModels()
        bindPlayerLifecycle()
        // Runs last, after the observers and the player observer are in place, so the resulting
        // notification is handled with everything already wired.
        notificationDetailViewModel.load(args)
    }

    private fun setupBackButton() {
        binding?.backButton?.let {
            it.setOnClickListener { view ->
                view.trackClick()
                // The view is tracked before leaving, because navigateUp pops this destination off
                // the navigation stack.
                findNavController().navigateUp()
            }
        }
    }

    // Attaches the player view to the fragment view's lifecycle
    private fun bindPlayerLifecycle(): Unit? = binding?.let { viewBinding ->
        viewLifecycleOwner.lifecycle.addObserver(viewBinding.youtubePlayerView)
    }

    private fun onNotification(notification: NotificationModelDisplay) {
        // Tracked on every value the flow delivers, not once per fragment.
        analyticsViewModel.track(
            AnalyticsEvents.NotificationOpened(
                notification.title(),
            ),
        )

        binding?.let { viewBinding ->
            // load and show image
            if (notification.imageUrl().isNotEmpty()) {
                val cornerSize = resources.getDimensionPixelSize(DimenIds.imageCornerRadius)
                viewBinding.detailImage.load(
                    url = notification.imageUrl(),
                    placeholderRes = PinDrawableRes.placeholder,
                    cornerSize = cornerSize,
                )
            }

            // bind notification title
            viewBinding.title.text = notification.title()
            viewBinding.subtitle.text = notification.subtitle()
            viewBinding.body.text = notification.body()

            // Both the visibility and the listener depend on button(). A null button hides the
            // view and no listener is set here.
            viewBinding.detailButton.isVisible = notification.button() != null
            notification.button()?.let { button ->
                viewBinding.detailButton.text = button.text()
                viewBinding.detailButton.setOnClickListener {
                    it.trackClick()
                    openButton(button)
                }
            }
        }
        // This call sits outside the binding block, but showVideo checks the binding again itself.
        notification.videoId()?.let { showVideo(it) }
    }

    private fun observeViewModels() {
        // Collection is tied to the view lifecycle, so it follows the view rather than the
        // fragment and stops when the view is destroyed.
        notificationDetailViewModel.notification.collectStateFlow(viewLifecycleOwner, action = ::onNotification)
        aboutViewModel.castState.collectStateFlow(viewLifecycleOwner, action = ::initChromecast)
    }

    // Replaces the image with the video player for the given video
    private fun showVideo(videoId: String) {
        binding?.let { viewBinding ->
            viewBinding.detailImage.visibility = View.INVISIBLE
            viewBinding.youtubePlayerView.visibility = View.VISIBLE

            // Cueing at second 0 loads the video without starting it. It runs only once the player
            // reports it is ready.
            val onReady = { youtubePlayer: YouTubePlayer ->
                youtubePlayer.cueVideo(videoId, 0f)
            }
            viewBinding.youtubePlayerView.addYouTubePlayerListener(CueVideoListener(onReady))
        }
    }

    private fun openButton(button: NotificationButton) {
        if (isUnavailable()) return
        try {
            // If no app can handle the URI, startActivity throws and the catch logs it. The
            // navigation event on the next lines is then skipped, so it fires only after an
            // activity was started.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(button.url()))
            startActivity(intent)
            helpViewModel.emit(NavigateEvent.SelectProfileAction())
        } catch (ex: Exception) {
            Logger.error(ex, "failed to handle button action for target ${button.url()}")
        }
    }

    // Without an explicit state the current cast availability is used
    private fun initChromecast(visible: Boolean = aboutViewModel.cast) {
        // The default argument is read at each call. The call in onViewCreated therefore uses the
        // current aboutViewModel.cast, while calls from castState pass the emitted value.
        binding?.castButton?.updateVisibility(!visible)
    }

    /**
     * Each factory ignores modelClass and returns one fixed view model from the app component. The
     * unchecked cast holds only because each factory is used with its matching class.
     * ViewModelProvider calls create only when the owner does not already hold an instance.
     */
    private class NotificationViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().notificationDetailViewModel() as T
    }

    private class DetailViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().analyticsViewModel() as T
    }

    private class TrackingViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().helpViewModel() as T
    }

    private class PlayerViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().aboutViewModel() as T
    }

    /**
     * Adapts a lambda to the player listener, so only onReady has to be overridden.
     */
    private class CueVideoListener(
        private val onReadyAction: (YouTubePlayer) -> Unit,
    ) : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            onReadyAction(youTubePlayer)
        }
    }
}
