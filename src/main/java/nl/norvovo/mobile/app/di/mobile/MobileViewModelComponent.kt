/*
 * Implements the screens' ViewModelComponent. Most overrides build a new view model on each call
 * from the repositories, APIs and suspend lambdas that the app graph passes in, and several
 * overrides just return another override's result. Calls that need a token go through
 * accountAuthorization (the account's bearer header) or profileAuthorization (the selected
 * profile's header, which defaults to the account's). When either yields null, the helpers here
 * return empty, null or false without calling the service. Navigation and the on-screen selection
 * reach the activity of the MobileComponent held in ComponentHolder, through that activity's view
 * models.
 */
package nl.norvovo.mobile.app.di.mobile

import about.AboutViewModel
import android.content.Context
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.sync.SyncListener
import app.config2.AppConfigRepository
import appconfig.AppConfigViewModel
import component.ViewModelComponent
import help.HelpViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.OptionsViewModel
import nl.norvovo.mobile.presentation.ui.tour.TourPage
import preferences.PreferencesRepository
import profilecontinue.ProfileContinueViewModel
import profileedit.ContentViewModel
import app.profile.ProfileRepository
import app.auth4.PasswordGrantAuthenticator
import login.LoginViewModel
import navigation.ProfileNavigationViewModel
import profiles.ProfileLeaveViewModel
import profileselect.ProfileSelectViewModel
import startup.StartupViewModel
import tour.OnboardingStore
import tour.TourViewModel
import viewmodels.ItemListViewModel
import viewmodels.SelectionViewModel
import viewmodel.TermsViewModel
import yb.PasswordViewModel
import inbox.NotificationsApi
import inbox.NotificationsViewModel
import settings.SettingsViewModel
import app.config.OneTrustConsentFeature
import androidx.fragment.app.FragmentActivity
import app.content.ApiAppInfo
import presentation.upsell.UpsellFeatureTitleColoredMapper
import presentation.upsell.UpsellFeatureTitleMapper
import remote.EpgApi
import upsell.UpsellDetailViewModel
import presentation.upsell.UpsellButtonTextMapper
import presentation.upsell.UpsellDescriptionMapper
import presentation.upsell.UpsellHeaderMapper
import upsellpremium.UpsellPremiumViewModel
import app.api.tiles.WatchlistApi
import nl.norvovo.shared.data.reminder.ReminderRepository
import share.ShareViewModel
import viewmodel.EpgViewModel
import viewmodel.WatchlistViewModel
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementRepository
import ug.DynamicHomeViewModel
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import app.profile.ProfileType
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import component.ComponentHolder
import navigation.NavigateEvent

/**
 * Builds the view models of the mobile screens from the app-wide graph.
 */
class MobileViewModelComponent(
    private val context: Context,
    private val appConfigRepository: AppConfigRepository,
    private val preferencesRepository: PreferencesRepository,
    private val analyticsListener: SyncListener,
    private val profileRepository: ProfileRepository,
    private val accountAuthorization: suspend () -> String?,
    private val passwordGrantAuthenticator: PasswordGrantAuthenticator,
    private val acceptTerms: suspend () -> Unit,
    private val resetPassword: suspend (String) -> Boolean,
    private val oneTrustFeature: suspend () -> OneTrustConsentFeature,
    private val showPreferenceCenter: suspend (FragmentActivity) -> Unit,
    private val notificationsApi: NotificationsApi,
    private val epgApi: EpgApi,
    private val watchlistApi: WatchlistApi,
    private val reminderRepository: ReminderRepository,
    private val homePlacements: PlacementRepository,
    private val logOut: suspend () -> Unit,
    /** The id of the profile in use (signed in with a profile), or null. */
    private val profileId: suspend () -> String?,
    private val authCache: app.auth3.AuthCache,
    internal val seriesDetailGraph: SeriesDetailGraph,
    private val videoDetailsGraph: VideoDetailsGraph,
    private val featureFlags: () -> app.config2.FeatureFlagProvider,
    private val searchGraph: MobileSearchGraph,
    // Whether the signed-in account has accepted the terms (the home asks for them).
    private val termsAccepted: suspend () -> Boolean = { true },
    // The selected profile's bearer header (its own continue watching), null when no one is signed in.
    private val profileAuthorization: suspend () -> String? = accountAuthorization,
    /** Signs in to a profile (the profile grant) and keeps it as the selected one. */
    private val logInProfile: suspend (String) -> result.Result<app.profile.Profile>,
    // Sets the analytics user properties of who is signed in (once a profile is chosen).
    private val reportUserProperties: suspend () -> Unit = {},
) : ViewModelComponent {

    override fun authCache(): app.auth3.AuthCache = authCache

    // A single store over the private "mobile_start" preferences, shared by appConfigViewModel and
    // tourViewModel, so both work on the same stored state; it is created on first use.
    private val onboardingStore by lazy {
        OnboardingStore(context.getSharedPreferences("mobile_start", Context.MODE_PRIVATE))
    }

    // The error message is read from resources once, when each new StartupViewModel is built.
    override fun startupViewModel(): StartupViewModel = StartupViewModel(
        appConfigRepository = appConfigRepository,
        // A session exists when a refresh token is kept from an earlier sign-in.
        isLoggedIn = { preferencesRepository.getRefreshToken() != null },
        loadErrorMessage = context.getString(R.string.error_generic_description),
    )

    override fun appConfigViewModel(): AppConfigViewModel = AppConfigViewModel(onboardingStore)

    override fun profileContinueViewModel(): ProfileContinueViewModel = ProfileContinueViewModel()

    override fun helpViewModel(): HelpViewModel = HelpViewModel()

    // A plain HelpViewModel, just like helpViewModel and listViewModel; each call builds a
    // separate instance.
    override fun displayViewModel(): HelpViewModel = HelpViewModel()

    // Same as analyticsViewModel, so each call gets a new tracker pair over the one analytics
    // listener.
    override fun eventViewModel(): AnalyticsViewModel = analyticsViewModel()

    // Profile editing uses the account's token, not the selected profile's.
    override fun contentViewModel(): ContentViewModel =
        ContentViewModel(profileRepository, accountAuthorization, context.resources)

    // A property getter, so every read builds a new TermsViewModel. As MobileAppComponent wires
    // it, acceptTerms returns without a request when no one is signed in.
    override val viewModel: TermsViewModel
        get() = TermsViewModel(acceptTerms)

    override fun passwordViewModel(): PasswordViewModel = PasswordViewModel(resetPassword, context.resources)

    // The profile id is looked up each time the lambda runs and is null while no profile is
    // selected.
    override fun settingsViewModel(): SettingsViewModel = SettingsViewModel(
        preferencesRepository,
        { profileRepository.getSelectedProfile()?.id },
        oneTrustFeature,
        showPreferenceCenter,
    )

    // Notification details and the list at notificationsViewModel both use the account's token.
    override fun notificationDetailViewModel(): detail.NotificationDetailViewModel =
        detail.NotificationDetailViewModel(notificationsApi, accountAuthorization)

    override fun notificationsViewModel(): NotificationsViewModel =
        NotificationsViewModel(notificationsApi, accountAuthorization)

    override fun aboutViewModel(): AboutViewModel = AboutViewModel()

    override fun profileViewModel(): ProfileLeaveViewModel = ProfileLeaveViewModel()

    // Choosing a profile runs logInProfile and then may report user properties; when the app graph
    // passes no reporter, the default is a no-op.
    override fun profileSelectViewModel(): ProfileSelectViewModel =
        ProfileSelectViewModel(profileRepository, accountAuthorization, context.resources, logInProfile, reportUserProperties)

    override fun loginViewModel(): LoginViewModel =
        LoginViewModel(passwordGrantAuthenticator, context.resources)

    override fun profileNavigationViewModel(): ProfileNavigationViewModel = ProfileNavigationViewModel()

    // The screen tracker and the event tracker both write to the same SyncListener;
    // eventViewModel, createAnalyticsViewModel and featureViewModel all return what this returns.
    override fun analyticsViewModel(): AnalyticsViewModel =
        AnalyticsViewModel(ScreenTracker(analyticsListener), AnalyticsEventTracker(analyticsListener))

    // zip pairs titles and texts by index and stops at the shorter array, so 4 titles and 3 texts
    // give 3 pages.
    override fun tourViewModel(): TourViewModel {
        val titles = context.resources.getStringArray(R.array.tour_page_titles)
        val texts = context.resources.getStringArray(R.array.tour_page_texts)
        return TourViewModel(titles.zip(texts) { title, text -> TourPage(title, text) }, onboardingStore)
    }

    override fun itemListViewModel(): ItemListViewModel = ItemListViewModel()

    override fun selectionViewModel(): SelectionViewModel = SelectionViewModel()

    // Watchlist changes go through setOnWatchlist here, with the profile token; series tracking
    // goes to the series detail graph.
    override fun createOptionsViewModel(): OptionsViewModel = OptionsViewModel(::setOnWatchlist, seriesDetailGraph::setTracked, seriesDetailGraph::isTracked)

    override fun createAnalyticsViewModel(): AnalyticsViewModel = analyticsViewModel()

    // The upgrade URL is read from resources; the app info equals apiAppInfo but is built for each
    // new instance.
    override fun detailViewModel(): UpsellDetailViewModel = UpsellDetailViewModel(
        epgApi,
        ApiAppInfo(appName = "android-mobile", appVersion = "1.0", platform = "android"),
        UpsellFeatureTitleMapper(context.resources, UpsellFeatureTitleColoredMapper(context)),
        context.getString(R.string.upsell_upgrade_url),
    )

    override fun sharedViewModel(): UpsellPremiumViewModel = UpsellPremiumViewModel(
        UpsellHeaderMapper(context.resources),
        UpsellFeatureTitleMapper(context.resources, UpsellFeatureTitleColoredMapper(context)),
        UpsellDescriptionMapper(context.resources),
        UpsellButtonTextMapper(context.resources),
        context.getString(R.string.upsell_upgrade_url),
    )

    // The app identity sent with every watchlist, continue-watching and EPG call. Only name,
    // version and platform are set here; brand, model, osVersion and deviceCapabilities are
    // whatever ApiAppInfo supplies itself.
    private val apiAppInfo = ApiAppInfo(appName = "android-mobile", appVersion = "1.0", platform = "android")

    // The tooltip state is kept per profile. With no profile id, isTooltipShown answers true, so
    // the tooltip counts as already shown, and setTooltipShown stores nothing.
    override fun epgViewModel(): EpgViewModel =
        EpgViewModel(
            epgApi, apiAppInfo, reminderRepository, context.resources, watchlistIds = ::watchlistIds,
            isTooltipShown = { r -> profileId()?.let { preferencesRepository.isTooltipShown(it, r) } ?: true },
            setTooltipShown = { r -> profileId()?.let { preferencesRepository.setTooltipShown(it, r) } },
            seriesOf = videoDetailsGraph::seriesOf,
        )

    override fun timeTabViewModel(): timetab.TimeTabViewModel = timetab.TimeTabViewModel()

    // The now window of the guide, which passes no tooltip lambdas and so leaves those to
    // EpgViewModel's defaults.
    override fun epgNowViewModel(): EpgViewModel =
        EpgViewModel(epgApi, apiAppInfo, reminderRepository, context.resources, EpgViewModel.Window.NOW, ::watchlistIds, seriesOf = videoDetailsGraph::seriesOf)

    /** The content ids on the signed-in profile's watchlist; none when no one is signed in. */
    internal suspend fun watchlistIds(): Set<String> {
        // Returns an empty set while signed out, without sending a request.
        val auth = profileAuthorization() ?: return emptySet()
        val a = apiAppInfo
        // With Retrofit, a failed response has a null body, which orEmpty turns into an empty set.
        // Entries with a null id are dropped, and repeated ids collapse in the set.
        return watchlistApi.getWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, null, null)
            .body().orEmpty().mapNotNull { it.id }.toSet()
    }

    // The watchlist screen uses the selected profile's token, as watchlistIds does.
    override fun watchlistViewModel(): WatchlistViewModel =
        WatchlistViewModel(watchlistApi, apiAppInfo, profileAuthorization, context.resources)

    override fun shareViewModel(): ShareViewModel = ShareViewModel(context)

    // The home counts only CHILD_YOUNG and CHILD_MEDIUM as kids profiles; with no selected profile
    // the type is null, which gives false. Leaving the kids profile posts LeaveKidsProfile to the
    // on-screen activity's HelpViewModel, and does nothing when ComponentHolder holds no
    // MobileComponent.
    override fun dynamicHomeViewModel(): DynamicHomeViewModel = DynamicHomeViewModel(
        homePlacements, profileAuthorization, context.resources,
        isKidsProfile = { profileRepository.getSelectedProfile()?.type.let { it == ProfileType.CHILD_YOUNG || it == ProfileType.CHILD_MEDIUM } },
        // The lock is carried out by the activity on screen when it is pressed.
        leaveKidsProfile = {
            (ComponentHolder.component?.get() as? MobileComponent)?.activity
                ?.let { ViewModelProvider(it)[HelpViewModel::class.java].navigate(NavigateEvent.LeaveKidsProfile()) }
        },
        navigate = ::navigateOnScreen,
        termsAccepted = termsAccepted,
    )

    override fun optionsViewModel(): lh.OptionsViewModel = lh.OptionsViewModel()

    // Cast is handed logOut along with the account's token.
    override fun castViewModel(): cast.CastViewModel = cast.CastViewModel(profileRepository, accountAuthorization, notificationsApi, logOut)

    // The broadcaster home shows a broadcaster's page with the home's view model.
    override fun homeViewModel(): DynamicHomeViewModel = dynamicHomeViewModel()

    // The series detail, its tooltip and its season selector's choice.
    override fun seriesDetailViewModel(): seriesdetail.SeriesDetailViewModel = seriesDetailGraph.seriesDetailViewModel(context.resources)

    // The selection flow is taken once, when the view model is built; if no MobileComponent is
    // held then, it stays an empty flow.
    override fun tooltipViewModel(): tooltips.TooltipViewModel = tooltips.TooltipViewModel(
        isShown = { r -> profileId()?.let { preferencesRepository.isTooltipShown(it, r) } ?: true },
        setShown = { r -> profileId()?.let { preferencesRepository.setTooltipShown(it, r) } },
        selectedIndex = onScreenSelection(),
    )

    // Returns a new SelectionViewModel, not the activity's instance that onScreenSelection reads.
    override fun itemSelectorViewModel(): SelectionViewModel = selectionViewModel()

    // The dynamic overview; what it opens is carried out by the activity on screen.
    private fun navigateOnScreen(event: NavigateEvent) {
        (ComponentHolder.component?.get() as? MobileComponent)?.activity
            ?.let { ViewModelProvider(it)[HelpViewModel::class.java].navigate(event) }
    }

    // The overview gets its continue-watching list and its removal from the two helpers below.
    override fun overviewViewModel(): overview.OverviewViewModel = overview.OverviewViewModel(
        homePlacements, profileAuthorization, context.resources, ::navigateOnScreen, ::continueWatching, ::removeFromContinueWatching,
    )

    // The watch history (the typed overview's continue watching): the profile's videos in progress, each with
    // the time it has left (from user/init), and their removal.
    private suspend fun continueWatching(type: VideoType, provider: ContentProvider, offset: Int, limit: Int): List<ae.VideoItem>? {
        // Only the CONTINUE_WATCHING list for all providers is served here; any other type or
        // provider gets null.
        if (type != VideoType.CONTINUE_WATCHING || provider != ContentProvider.ALL) return null
        // Returns null while signed out, without sending a request.
        val auth = profileAuthorization() ?: return null
        val a = apiAppInfo
        // A failed response or a null body gives null rather than an empty list.
        val tiles = watchlistApi.getContinueWatching(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, offset, limit)
            .takeIf { it.isSuccessful }?.body() ?: return null
        // Progress is fetched once per page and then looked up by each tile's id.
        val progress = videoDetailsGraph.vodProgress(auth)
        return tiles.mapNotNull { tile ->
            val id = tile.id ?: return@mapNotNull null
            // Missing duration or progress counts as 0, and integer division truncates: duration
            // 3000 and progress 1210 give 1790 / 60 = 29. A tile with no progress entry shows its
            // formatted duration instead.
            val left = progress[id]?.let { ((it.duration ?: 0) - (it.progress ?: 0)) / 60 }
            // Tiles without an id are dropped; a missing title or subtitle becomes an empty
            // string.
            ae.VideoItem(
                id, tile.title.orEmpty(), tile.subtitle.orEmpty(), tile.seriesId, tile.image?.landscapeUrl,
                left?.let { context.getString(R.string.video_details_time_left, it) } ?: tile.formattedDuration.orEmpty(), type = tile.type,
            )
        }
    }

    // Does nothing while signed out; the removal response is not checked.
    private suspend fun removeFromContinueWatching(id: String) {
        val auth = profileAuthorization() ?: return
        val a = apiAppInfo
        watchlistApi.removeContinueWatching(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, id)
    }

    override fun listPlayerViewModel(): player.PlayerViewModel = player.PlayerViewModel(::navigateOnScreen)

    // Same as listPlayerViewModel; both give the player a way to navigate the on-screen activity.
    override fun playbackViewModel(): player.PlayerViewModel = listPlayerViewModel()

    override fun sectionViewModel(): DynamicHomeViewModel = dynamicHomeViewModel()

    override fun listViewModel(): HelpViewModel = HelpViewModel()

    override fun filterViewModel(): filter.FilterViewModel = filter.FilterViewModel()

    // The selected profile is kept in memory once chosen; none chosen yet counts as an adult's.
    override fun profileType(): ProfileType =
        kotlinx.coroutines.runBlocking { profileRepository.getSelectedProfile()?.type } ?: ProfileType.ADULT

    // The video details dialog, the notifications it hands on, the profile's options, the chapters' times.
    override fun videoDetailsViewModel(): videodetails.VideoDetailsViewModel = videoDetailsGraph.videoDetailsViewModel(context)

    override fun notificationViewModel(): menu.NotificationViewModel = menu.NotificationViewModel()

    override fun durationMapper(): chapters.ChapterDurationMapper = chapters.ChapterDurationMapper()

    // The player's subtitle choice on the profile's stored subtitle setting, and
    // its choice of video quality.
    override fun subtitleViewModel(): subtitles.SubtitlesViewModel = app.config2.SimpleFlagLookup(featureFlags()).let { flags ->
        subtitles.SubtitlesViewModel(
            app.di.repository.GetProfileState(preferencesRepository),
            app.di.repository.BooleanPreferenceSetter(preferencesRepository),
            app.di.repository.StringPreferenceSetter(preferencesRepository),
            flags,
            app.player3.SubtitleOptionsLoader(flags),
            subtitle.selection.SubtitleNameFinder(),
            subtitles2.SubtitleMapper(context.resources),
            subtitle.selection.DefaultSubtitleSelector(),
        )
    }

    // Gets a reference to getSelectedProfile, so the selection is read when the repository asks,
    // not when it is built.
    override fun optionsRepository(): settings.OptionsRepository = settings.OptionsRepository(profileRepository::getSelectedProfile)

    // Kotlin's infix and binds tighter than !=, so the debug check reads (flags and
    // FLAG_DEBUGGABLE) != 0.
    override fun playerViewModel(): viewmodel.PlayerViewModel = viewmodel.PlayerViewModel(
        preferencesRepository,
        // The help centre is always offered; debug info only in a debuggable build.
        isHelpVisible = true,
        isDebugVisible = context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0,
    )

    // The options menu shares the quality sheet's options (one model on the activity).
    override fun playerOptionsViewModel(): viewmodel.PlayerViewModel = playerViewModel()

    // Like playerOptionsViewModel, this calls playerViewModel, so each call builds another
    // instance.
    override fun dialogViewModel(): viewmodel.PlayerViewModel = playerViewModel()

    // The mobile search: the redirect's choice of screen, the results (options for other than kids'
    // profiles), their analytics, share and cast.
    override fun viewModel(): app.search3.SearchTypeViewModel = searchGraph.redirectViewModel { profileRepository.getSelectedProfile()?.type }

    // Both search screens check for a kids profile with isKidsProfile below.
    override fun searchViewModel(): search.SearchViewModel = searchGraph.searchViewModel(::isKidsProfile)

    override fun searchV2ViewModel(): search.SearchViewModel = searchGraph.searchV2ViewModel(::isKidsProfile)

    // True only for CHILD_YOUNG and CHILD_MEDIUM; with no selected profile the type is null, which
    // gives false.
    private suspend fun isKidsProfile() =
        profileRepository.getSelectedProfile()?.type.let { it == ProfileType.CHILD_YOUNG || it == ProfileType.CHILD_MEDIUM }

    override fun featureViewModel(): AnalyticsViewModel = analyticsViewModel()

    override fun dynamicLinkViewModel(): ShareViewModel = shareViewModel()

    override fun chromecastViewModel(): cast.CastViewModel = castViewModel()
    // The tablet guide's upsell, and the item selector's choice of the activity on screen (its day picker).
    override fun upsellViewModel(): upsell.UpsellViewModel = upsell.UpsellViewModel(
        isTooltipShown = { profileId()?.let { preferencesRepository.isTooltipShown(it, tooltip.TooltipType.UPSELL.request) } ?: true },
        track = { analyticsViewModel().track(it) },
    )

    // ViewModelProvider gets or creates the activity-scoped SelectionViewModel and turns its
    // LiveData into a flow. With no MobileComponent in ComponentHolder, the flow emits nothing.
    private fun onScreenSelection(): kotlinx.coroutines.flow.Flow<Int?> =
        (ComponentHolder.component?.get() as? MobileComponent)?.activity
            ?.let { ViewModelProvider(it)[SelectionViewModel::class.java].selectedIndex.asFlow() }
            ?: kotlinx.coroutines.flow.emptyFlow()

    // The player screen's watchlist button (signed in, on the list, add or remove).
    suspend fun isSignedIn(): Boolean = accountAuthorization() != null

    // Fetches the whole watchlist on each check; false while signed out, since watchlistIds is
    // then empty.
    suspend fun isOnWatchlist(id: String): Boolean = id in watchlistIds()

    // Returns false while signed out without sending a request; otherwise add picks the add or
    // remove call.
    suspend fun setOnWatchlist(id: String, add: Boolean): Boolean {
        val auth = profileAuthorization() ?: return false
        val a = apiAppInfo
        val response = if (add) {
            watchlistApi.addToWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, id)
        } else {
            watchlistApi.removeFromWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, id)
        }
        // The result is only whether the service accepted the request; nothing is cached here.
        return response.isSuccessful
    }

    // The tablet player's episodes dialog, over the series detail's season lists.
    override fun playerPresenter(): episodes.PlayerPresenter =
        episodes.PlayerPresenter(seriesDetailGraph::seasonEpisodes, seriesDetailGraph::seasonTitle)
}
