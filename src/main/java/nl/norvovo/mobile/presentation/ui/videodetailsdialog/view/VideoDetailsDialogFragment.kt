/*
 * Shows a dialog with the details of one video item taken from the navigation arguments, and lets
 * the user play it, share it, set an EPG reminder, change the watchlist, open a related series or
 * follow an upsell. onViewCreated sets up click listeners, subscribes to streams on
 * VideoDetailsViewModel and WatchlistViewModel, and then asks both to load the item. Each
 * VideoDetailsDisplay.Ready state fills the layout and stores the details, which the share,
 * reminder, play and analytics code read later. Until the first Ready state arrives, share,
 * reminder and play clicks do nothing. A play click becomes a ClickAction for the view model, and
 * each playerConfig emission dismisses the dialog and navigates to the player.
 */
package nl.norvovo.mobile.presentation.ui.videodetailsdialog.view

import analytics.AnalyticsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import chapters.Chapter
import content.ShortcutItem
import detail.VideoDetails
import epg.ProgressInfo
import epg.ReminderRequest
import extensions.collect
import extensions.loadImage
import extensions.loadLogo
import extensions.setGone
import app.extensions2.viewBinding
import injection.AppComponent
import injection.activityViewModel
import injection.inject
import injection.viewModel
import menu.NavigationViewModel
import menu.NotificationViewModel
import navargs.VideoDetailsArgs
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentVideoDetailsDialogBinding
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayButton
import nl.norvovo.mobile.presentation.ui.components.view.xml.TagView
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.ui.player.components.chapter.ChaptersView
import nl.norvovo.mobile.presentation.ui.player.components.model.SeriesShortcutDisplay
import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel
import nl.norvovo.mobile.presentation.ui.videodetailsdialog.model.PlayButtonsState
import nl.norvovo.mobile.presentation.ui.videodetailsdialog.model.VideoDetailsDisplay
import nl.norvovo.shared.domain.player.v2.model.DetailUi
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterInfo
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import nl.norvovo.shared.presentation.ui.components.model.NotificationStyle
import nl.norvovo.shared.presentation.ui.components.model.TagModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import options.OptionsRepository
import playback.ClickAction
import playback.PlaySource
import profile.ChildAgeGroup
import share.ShareViewModel
import shortcut.ShortcutSource
import subscription.SubscriptionFeature
import tabs.HomeTab
import analytics.AnalyticsAction
import tracking.ScreenName
import analytics.AnalyticsProperty
import upsell.UpsellInfo
import util.fromOptions
import videodetails.VideoDetailsViewModel
import viewmodel.WatchlistViewModel

/**
 * Dialog fragment with no constructor arguments; everything it shows comes from args, the injected
 * view models and the options repository.
 */
class VideoDetailsDialogFragment : DialogFragment() {

    /**
     * Navigation arguments are read again on every Ready state and in click handlers, not just
     * once: content, channel name and id, title and image overrides, and the hideProgress,
     * showChapters, autoPlay and showControlsOnStart flags.
     */
    private val args: VideoDetailsArgs by navArgs()

    /**
     * Binding for the layout inflated in onCreateView. Every use goes through binding?., so
     * updates that arrive while no view exists are skipped rather than crashing.
     */
    private val binding by viewBinding(FragmentVideoDetailsDialogBinding::bind)

    private val notificationViewModel: NotificationViewModel by activityViewModel<AppComponent, NotificationViewModel> {
        notificationViewModel()
    }
    private val navigationViewModel: NavigationViewModel by activityViewModel<AppComponent, NavigationViewModel> {
        helpViewModel()
    }
    private val videoDetailsViewModel: VideoDetailsViewModel by activityViewModel<AppComponent, VideoDetailsViewModel> {
        videoDetailsViewModel()
    }
    private val watchlistViewModel: WatchlistViewModel by viewModel<AppComponent, WatchlistViewModel> {
        watchlistViewModel()
    }
    private val shareViewModel: ShareViewModel by activityViewModel<AppComponent, ShareViewModel> {
        shareViewModel()
    }
    private val homeViewModel: HomeViewModel by activityViewModel<AppComponent, HomeViewModel> {
        homeViewModel()
    }
    private val analyticsTracker: AnalyticsViewModel by viewModel<AppComponent, AnalyticsViewModel> {
        analyticsViewModel()
    }

    /**
     * Used only in onCreate, where its age value picks the dialog theme.
     */
    private val profileInfoProvider: OptionsRepository by inject<AppComponent, OptionsRepository> {
        optionsRepository()
    }

    /**
     * Replaced by the playConfig of each Ready state.
     */
    private var playConfig: PlayConfig? = null

    /**
     * Details from the most recent Ready state. Null until the first one, so share, reminder, play
     * and watchlist-analytics handlers must null-check it.
     */
    private var details: VideoDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fromOptions turns the profile's age option into a ChildAgeGroup. Only CHILD_MEDIUM and
        // CHILD_YOUNG switch to the Kids theme; every other value, including non-child groups,
        // gets the normal theme.
        val group = fromOptions(profileInfoProvider.age())
        // Child profiles get their own dialog theme
        val themeOverlayResourceId = when (group) {
            ChildAgeGroup.CHILD_MEDIUM,
            ChildAgeGroup.CHILD_YOUNG,
            -> R.style.VideoDetailsDialogTheme_Kids
            else -> R.style.VideoDetailsDialogTheme
        }
        // setStyle has to run before the dialog is created, which is why this is done in onCreate
        // and not in onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, themeOverlayResourceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.fragment_video_details_dialog, container, false)

    override fun onPause() {
        // The view model is told about the pause before the fragment's own onPause runs.
        videoDetailsViewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        videoDetailsViewModel.onResume()
        // The window size is set on every resume: a fixed width from the dimension resource and a
        // height that wraps the content.
        setDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the dialog window the dialog background drawable.
        setWindowBackground(view)
        setupListeners()
        observeViewModels()
        // Loading is started last, after listeners and stream observers are in place.
        loadData()
    }

    private fun setupListeners() {
        binding?.apply {
            itemClose.setOnClickListener {
                dismiss()
            }
            itemShare.setOnClickListener {
                details?.let { details ->
                    shareViewModel.share(details)
                }
            }
            // All three play buttons share one handler. The action depends on the state each
            // button was last bound with, not on which button was pressed.
            playButtonOne.setOnClickListener {
                onPlayButtonClicked(playButtonOne)
            }
            playButtonTwo.setOnClickListener {
                onPlayButtonClicked(playButtonTwo)
            }
            playButtonThree.setOnClickListener {
                onPlayButtonClicked(playButtonThree)
            }
            seriesShortcut.setItemClickListener { item ->
                onSeriesShortcutItemClick(item)
            }
            // Selecting a chapter passes its index and value to the view model and then closes the
            // dialog.
            itemChapters.setOnClick { index, chapter ->
                videoDetailsViewModel.selectChapter(index, chapter)
                dismiss()
            }
            // Reminders can only be set for content with a location
            val locationId = args.content().locationId() ?: return
            // locationId is captured when the listener is set up. The early return above ends
            // setupListeners, so listeners added after this point would never be set for content
            // without a location.
            epgReminder.setOnClickListener {
                // The reminder request combines the loaded details (content id and title) with the
                // channel name and id from the arguments.
                details?.let { details ->
                    videoDetailsViewModel.registerReminder(
                        ReminderRequest(
                            details.content().contentId(),
                            locationId,
                            details.content().title(),
                            args.channelName(),
                            args.channelId(),
                        ),
                    )
                }
            }
        }
    }

    private fun observeViewModels() {
        videoDetailsViewModel.reminderButtonVisible.collect(viewLifecycleOwner, ::onReminderButtonVisible)
        videoDetailsViewModel.reminderActive.collect(viewLifecycleOwner, ::onReminderButtonActive)
        videoDetailsViewModel.registerReminderSuccess.collect(viewLifecycleOwner, ::onRegisterReminderSuccess)
        // Display states drive the main content; Loading, Error and Ready are handled in
        // onVideoDetailsDisplay.
        videoDetailsViewModel.videoDetailsDisplay.collect(viewLifecycleOwner, ::onVideoDetailsDisplay)
        // Each emission closes the dialog and starts playback (see onPlayerConfig).
        videoDetailsViewModel.playerConfig.collect(viewLifecycleOwner, ::onPlayerConfig)
        watchlistViewModel.watchlistAction.collect(viewLifecycleOwner, ::setWatchlist)
        watchlistViewModel.notification.collect(viewLifecycleOwner, ::onWatchlistNotificationDisplay)
        watchlistViewModel.seriesShortcut.collect(viewLifecycleOwner, ::onSeriesShortcutDisplay)
        // Unlike the other streams, navigation events are collected with the fragment itself as
        // owner instead of viewLifecycleOwner.
        watchlistViewModel.navigate.collect(this, ::navigate)
    }

    /**
     * Loading shows the loading view, Error shows the notification in the dialog, and only Ready
     * hides the loading view (in showVideoDetails).
     */
    private fun onVideoDetailsDisplay(display: VideoDetailsDisplay) {
        when (display) {
            is VideoDetailsDisplay.Ready -> showVideoDetails(display)
            is VideoDetailsDisplay.Error -> setNotification(display.notification())
            VideoDetailsDisplay.Loading -> setLoadingVisible(true)
        }
    }

    /**
     * Hidden hides the shortcut row; Placeholder and Visible both make it visible, one with
     * placeholder content and one with the real item.
     */
    private fun onSeriesShortcutDisplay(shortcut: SeriesShortcutDisplay) {
        when (shortcut) {
            is SeriesShortcutDisplay.Hidden -> {
                hideSeriesShortcut()
            }
            SeriesShortcutDisplay.Placeholder ->
                showSeriesShortcutPlaceholder()
            is SeriesShortcutDisplay.Visible ->
                showSeriesShortcut(shortcut)
        }
    }

    /**
     * Reports the click as SelectedSimilarShows, using the item's id as the Channel property and
     * an empty second argument. It then opens the series without dismissing this dialog.
     */
    private fun onSeriesShortcutItemClick(item: ShortcutItem) {
        analyticsTracker.track(
            AnalyticsAction.Interaction.SelectedSimilarShows(
                item.title(),
                "",
                AnalyticsProperty.Section(ScreenName.DETAIL.label()),
                AnalyticsProperty.Channel(item.id()),
                AnalyticsProperty.Title(item.title()),
                AnalyticsProperty.Tags(item.tags()),
            ),
        )
        navigationViewModel.navigate(NavigateEvent.OpenSeries(item.id()))
    }

    private fun hideSeriesShortcut() = binding?.run {
        seriesShortcut.isVisible = false
    }

    private fun showSeriesShortcut(display: SeriesShortcutDisplay.Visible) = binding?.run {
        seriesShortcut.isVisible = true
        // The shortcut row is always filled with ShortcutSource.EPG, whatever the content type.
        seriesShortcut.setSeriesShortcut(
            display.item(),
            ShortcutSource.EPG,
        )
    }

    private fun showSeriesShortcutPlaceholder() = binding?.run {
        seriesShortcut.isVisible = true
        seriesShortcut.showPlaceholder()
    }

    /**
     * Passes the nullable watchlist notification straight to its view.
     */
    private fun onWatchlistNotificationDisplay(notification: NotificationDisplay?) = binding?.run {
        watchlistNotification.setNotification(notification)
    }

    private fun setWatchlistActivated(isActive: Boolean) = binding?.run {
        itemWatchlist.isActivated = isActive
    }

    private fun onReminderButtonVisible(isVisible: Boolean) = binding?.run {
        epgReminder.isVisible = isVisible
    }

    private fun onReminderButtonActive(isActivated: Boolean) = binding?.run {
        epgReminder.isActivated = isActivated
    }

    private fun loadData() {
        // The watchlist is first loaded with the argument content. showVideoDetails later calls
        // loaded with the content from the fetched details.
        watchlistViewModel.load(args.content())
        // Argument values go to the view model in the order this load call takes them; changing
        // VideoDetailsArgs means updating this list as well.
        videoDetailsViewModel.load(
            args.content(),
            args.channelName(),
            args.channelId(),
            args.hideProgress(),
            args.showControlsOnStart(),
            args.autoPlay(),
            args.showChapters(),
        )
    }

    /**
     * Runs for each Ready state. Fields are stored first so click handlers see the new details,
     * then the views are filled, and upsell is handled last so it can hide the buttons that
     * updatePlayButtons just showed.
     */
    private fun showVideoDetails(videoDetailsDisplay: VideoDetailsDisplay.Ready) {
        playConfig = videoDetailsDisplay.playConfig()
        details = videoDetailsDisplay.details()
        watchlistViewModel.loaded(videoDetailsDisplay.details().content())
        val chapters = videoDetailsDisplay.chapters()
        val details = videoDetailsDisplay.details()
        binding?.run {
            setLoadingVisible(false)
            // Argument values take priority. Example: when args.title() is null, the content's own
            // channel name is used for the channel image.
            val channelName = args.title() ?: details.content().channelName()
            val imageUrl = args.imageUrl() ?: details.content().imageUrl()
            itemGroup.isVisible = true
            itemTitle.text = details.content().title()
            itemSubtitle.run {
                // A null or empty subtitle hides the subtitle view.
                val subtitle = details.subtitle()
                isVisible = !subtitle.isNullOrEmpty()
            }
            itemSubtitle.text = details.subtitle()
            itemChannelImage.loadImage(channelName, imageUrl)
            itemGenres.text = details.content().tags().joinToString(", ")
            // The logo and text views are shown one at a time based on the broadcaster kind; any
            // other kind hides both.
            itemBroadcasterLogo.isVisible = videoDetailsDisplay.broadcaster() is BroadcasterInfo.Logo
            itemBroadcasterText.isVisible = videoDetailsDisplay.broadcaster() is BroadcasterInfo.Text
            val broadcaster = videoDetailsDisplay.broadcaster()
            when (broadcaster) {
                is BroadcasterInfo.Logo -> {
                    itemBroadcasterLogo.loadLogo(broadcaster.url(), broadcaster.fallback())
                }
                is BroadcasterInfo.Text -> {
                    itemBroadcasterText.text = broadcaster.text()
                }
                else -> Unit
            }
            // Watchlist and share are shown only when the watchlist is enabled and the detail UI
            // is DetailUi.Vod.
            if (videoDetailsDisplay.watchlistEnabled()) {
                itemWatchlist.isVisible = details.detailUi() is DetailUi.Vod
                itemShare.isVisible = details.detailUi() is DetailUi.Vod
            } else {
                itemWatchlist.isVisible = false
                itemShare.isVisible = false
            }
            if (args.hideProgress()) {
                progressGroup.isVisible = false
                itemProgressBar.isVisible = false
                itemProgressText.isVisible = false
            }
            itemDuration.text = details.duration()
            val nicam = details.content().nicamRating()
            // The NICAM view is updated only when a rating exists, so a null rating leaves
            // whatever the view already shows.
            nicam?.let { itemNicam.setNicamRating(it) }
        }
        setProgress(videoDetailsDisplay.progress())
        setDescription(details.content().description())
        // Passing null when chapters are turned off or the list is empty makes setChapters hide
        // the chapter view.
        setChapters(if (!args.showChapters() || chapters.isEmpty()) {
            null
        } else {
            chapters
        })
        setTags(videoDetailsDisplay.tags())
        // watchlistEnabled also decides whether play buttons are shown. When it is false, all
        // three are hidden, whatever buttonsState is.
        if (videoDetailsDisplay.watchlistEnabled()) {
            updatePlayButtons(videoDetailsDisplay.buttonsState())
        } else {
            hidePlayButtons()
        }
        // A null upsell hides the upsell button. A non-null one hides the action controls and
        // shows the button instead.
        when (val upsell = videoDetailsDisplay.upsell()) {
            null -> {
                binding?.upsellButtonView?.isVisible = false
            }
            else -> showUpsell(upsell, details.title(), details.subtitle().orEmpty())
        }
    }

    /**
     * The progress group is shown only when there is a value and it is not zero. Example: a value
     * of 40 shows the group with the bar at 40; a value of 0 hides the group but the bar, text and
     * description are still set.
     */
    private fun setProgress(progressInfo: ProgressInfo?) = binding?.run {
        progressGroup.isVisible = progressInfo?.value() != null && progressInfo.value() != 0
        progressInfo?.let { progress ->
            itemProgressBar.progress = progress.value()
            // Without an attached context the tiled drawable is not changed, but the value and
            // text are still applied.
            context?.let { context ->
                itemProgressBar.setProgressDrawableTiled(ContextCompat.getDrawable(context, progress.drawable()))
            }
            itemProgressText.text = progress.text()
            itemProgressText.contentDescription = progress.description()
        }
    }

    /**
     * Every tag gets the same horizontal margin on both sides, so two neighbouring tags are twice
     * that margin apart: a margin of 4 px puts them 8 px apart.
     */
    private fun setTags(tags: List<TagModel>) {
        val spacing = resources.getDimensionPixelSize(R.dimen.video_details_tag_margin)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(spacing, 0, spacing, 0)
        }
        binding?.run {
            // Old tags are removed first so that repeated Ready states do not add the same tags
            // twice; an empty list hides the container.
            itemTagLayout.removeAllViews()
            itemTagLayout.isVisible = tags.isNotEmpty()
            tags.forEach { tag ->
                TagView(requireContext(), null, 0).also {
                    it.layoutParams = layoutParams
                    it.setTag(tag)
                    itemTagLayout.addView(it)
                }
            }
        }
    }

    private fun setDescription(description: String?) = binding?.run {
        itemDescription.text = description
    }

    /**
     * A null or empty list hides the chapter view after it has been given the list.
     */
    private fun setChapters(chapterList: List<Chapter>?) = binding?.run {
        itemChapters.setChapters(chapterList, ChaptersView.ChapterStyle.SMALL)
        itemChapters.isVisible = !chapterList.isNullOrEmpty()
    }

    /**
     * A new click listener is set on each emission and keeps that ActionModel's isActive and
     * isEnabled. When isEnabled is false, a click asks for login. Otherwise it removes the item if
     * active, or adds it if not, tracking the change only when details are loaded.
     */
    private fun setWatchlist(actionModel: ActionModel) {
        binding?.run {
            with(actionModel) {
                setWatchlistActivated(isActive)
                itemWatchlist.setOnClickListener {
                    if (!isEnabled) {
                        watchlistViewModel.requestLogin()
                    } else {
                        if (isActive) {
                            details?.let {
                                analyticsTracker.track(
                                    AnalyticsAction.Interaction.WatchlistRemoved(
                                        it.title(),
                                        it.subtitle() ?: "",
                                        AnalyticsProperty.Section(ScreenName.PLAYER.label()),
                                        AnalyticsProperty.Content(it.content().contentId()),
                                        AnalyticsProperty.Channel(it.content().broadcaster()?.name()),
                                        AnalyticsProperty.Title(it.title()),
                                        AnalyticsProperty.Location(it.content().title()),
                                        AnalyticsProperty.Tag(it.content().genre().name()),
                                        AnalyticsProperty.Source(PlaySource.Detail.label()),
                                        AnalyticsProperty.Tags(it.content().tags()),
                                    ),
                                )
                            }
                            watchlistViewModel.removeFromWatchlist()
                        } else {
                            details?.let {
                                analyticsTracker.track(
                                    AnalyticsAction.Interaction.WatchlistAdded(
                                        it.title(),
                                        it.subtitle() ?: "",
                                        AnalyticsProperty.Section(ScreenName.PLAYER.label()),
                                        AnalyticsProperty.Content(it.content().contentId()),
                                        AnalyticsProperty.Channel(it.content().broadcaster()?.name()),
                                        AnalyticsProperty.Title(it.title()),
                                        AnalyticsProperty.Location(it.content().title()),
                                        AnalyticsProperty.Tag(it.content().genre().name()),
                                        AnalyticsProperty.Source(PlaySource.Detail.label()),
                                        AnalyticsProperty.Tags(it.content().tags()),
                                    ),
                                )
                            }
                            watchlistViewModel.addToWatchlist()
                        }
                    }
                    // Runs after every watchlist click, including one that only asked for login.
                    homeViewModel.selectTab(HomeTab.WATCHLIST)
                }
            }
        }
    }

    private fun setWindowBackground(view: View) {
        dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(view.context, R.drawable.bg_video_details_dialog))
    }

    private fun setDialogSize() {
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.video_details_dialog_width),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    private fun setLoadingVisible(isVisible: Boolean) = binding?.run {
        loadingView.isVisible = isVisible
    }

    private fun setNotification(notification: NotificationDisplay) = binding?.run {
        notificationView.setNotification(notification)
    }

    /**
     * The dialog is dismissed before the Play navigation event is sent.
     */
    private fun onPlayerConfig(playConfig: PlayConfig) {
        dismiss()
        navigationViewModel.navigate(NavigateEvent.Play(playConfig))
    }

    /**
     * Each emission shows a short positive reminder-set notification through the notification view
     * model.
     */
    private fun onRegisterReminderSuccess(isSuccess: Boolean) {
        notificationViewModel.show(
            NotificationDisplay(
                getString(R.string.reminder_set),
                null,
                NotificationStyle.POSITIVE,
                app.broadcast.NotificationDisplay.DisplayTime.SHORT,
            ),
        )
    }

    private fun hidePlayButtons() = binding?.run {
        playButtonOne.isVisible = false
        playButtonTwo.isVisible = false
        playButtonThree.isVisible = false
    }

    /**
     * VOD without progress: one PLAY button.
     */
    private fun showVodButton() = binding?.run {
        playButtonOne.run {
            bind(PlayButton.PlayState.PLAY, true)
            isVisible = true
        }
        playButtonTwo.isVisible = false
        playButtonThree.isVisible = false
    }

    /**
     * Only the first button is bound with true as the second argument; the from-beginning button
     * gets false.
     */
    private fun showVodProgressButtons() = binding?.run {
        playButtonOne.bind(PlayButton.PlayState.RESUME, true)
        playButtonTwo.bind(PlayButton.PlayState.FROM_BEGINNING, false)
        playButtonOne.isVisible = true
        playButtonTwo.isVisible = true
        playButtonThree.isVisible = false
    }

    private fun showReplayButton() = binding?.run {
        playButtonOne.bind(PlayButton.PlayState.PLAY, true)
        playButtonOne.isVisible = true
        playButtonTwo.isVisible = false
        playButtonThree.isVisible = false
    }

    private fun showReplayProgressButtons() = binding?.run {
        playButtonOne.bind(PlayButton.PlayState.RESUME, true)
        playButtonTwo.bind(PlayButton.PlayState.FROM_BEGINNING, false)
        playButtonOne.isVisible = true
        playButtonTwo.isVisible = true
        playButtonThree.isVisible = false
    }

    /**
     * Live without progress: LIVE first, FROM_BEGINNING second.
     */
    private fun showLiveButtons() = binding?.run {
        playButtonOne.bind(PlayButton.PlayState.LIVE, true)
        playButtonTwo.bind(PlayButton.PlayState.FROM_BEGINNING, false)
        playButtonOne.isVisible = true
        playButtonTwo.isVisible = true
        playButtonThree.isVisible = false
    }

    /**
     * Live with progress is the only state that uses all three buttons: RESUME, LIVE and
     * FROM_BEGINNING.
     */
    private fun showLiveProgressButtons() = binding?.run {
        playButtonOne.bind(PlayButton.PlayState.RESUME, true)
        playButtonTwo.bind(PlayButton.PlayState.LIVE, false)
        playButtonThree.bind(PlayButton.PlayState.FROM_BEGINNING, false)
        playButtonOne.isVisible = true
        playButtonTwo.isVisible = true
        playButtonThree.isVisible = true
    }

    private fun showDisabledPlayButton() = binding?.run {
        // A single PLAY button, bound with an extra false argument that the other states do not
        // pass.
        playButtonOne.bind(PlayButton.PlayState.PLAY, true, false)
        playButtonOne.isVisible = true
        playButtonTwo.isVisible = false
        playButtonThree.isVisible = false
    }

    /**
     * Turns the button's current state into a ClickAction. Example: a button bound as RESUME sends
     * ClickAction.CONTINUE. A state with no mapping returns without doing anything.
     */
    private fun onPlayButtonClicked(playButton: PlayButton) {
        binding ?: return
        val action = when (playButton.state) {
            PlayButton.PlayState.PLAY -> ClickAction.PLAY
            PlayButton.PlayState.RESUME -> ClickAction.CONTINUE
            PlayButton.PlayState.LIVE -> ClickAction.LIVE
            PlayButton.PlayState.FROM_BEGINNING -> ClickAction.RESTART
            else -> null
        } ?: return
        // Analytics and the view-model call both happen only after details are loaded, so a click
        // before the first Ready state has no effect.
        details?.let {
            analyticsTracker.track(
                AnalyticsAction.Interaction.PlayClicked(
                    action,
                    AnalyticsProperty.Section(ScreenName.DETAIL.label()),
                    AnalyticsProperty.Content(it.content().contentId()),
                    AnalyticsProperty.Channel(it.content().broadcaster()?.name()),
                    AnalyticsProperty.Title(it.title()),
                    AnalyticsProperty.Location(it.content().title()),
                    AnalyticsProperty.Source(PlaySource.Detail.label()),
                    AnalyticsProperty.Tags(it.content().tags()),
                ),
            )
            videoDetailsViewModel.select(action)
        }
    }

    /**
     * Chooses which of the three buttons are shown and how each is bound; any state not listed
     * leaves the buttons as they are.
     */
    private fun updatePlayButtons(buttonState: PlayButtonsState) = when (buttonState) {
        PlayButtonsState.VOD -> showVodButton()
        PlayButtonsState.VOD_PROGRESS -> showVodProgressButtons()
        PlayButtonsState.REPLAY -> showReplayButton()
        PlayButtonsState.REPLAY_PROGRESS -> showReplayProgressButtons()
        PlayButtonsState.LIVE -> showLiveButtons()
        PlayButtonsState.LIVE_PROGRESS -> showLiveProgressButtons()
        PlayButtonsState.DISABLED -> showDisabledPlayButton()
        else -> Unit
    }

    /**
     * Passes watchlist navigation events on to the shared navigation view model.
     */
    private fun navigate(navigate: NavigateEvent) {
        navigationViewModel.navigate(navigate)
    }

    /**
     * Hides the progress, share, watchlist, reminder and play controls and shows the upsell
     * button. A click sends Premium plans to Upsell and every other plan to UpsellLink, both with
     * the plan id. UpsellClicked is tracked before navigation and UpsellShown after it.
     */
    private fun showUpsell(upsell: UpsellInfo, title: String, subTitle: String) = binding?.run {
        listOf<View>(
            progressGroup,
            itemShare,
            itemWatchlist,
            epgReminder,
            playButtonOne,
            playButtonTwo,
            playButtonThree,
        ).setGone(true)
        upsellButtonView.setUpsell(upsell.title(), upsell.icon())
        upsellButtonView.isVisible = true
        upsellButtonView.setDetailClickListener {
            analyticsTracker.track(AnalyticsAction.UpsellClicked)
            navigationViewModel.navigate(
                when (upsell.plan()) {
                    SubscriptionFeature.Premium -> NavigateEvent.Upsell(upsell.plan().id())
                    else -> NavigateEvent.UpsellLink(upsell.plan().id())
                },
            )
            analyticsTracker.track(AnalyticsAction.UpsellShown(title, subTitle))
        }
    }
}
