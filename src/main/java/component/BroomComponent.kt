package component

import androidx.lifecycle.ViewModel
import app.account.AccountViewModel
import app.analytics5.AnalyticsViewModel
import app.format.DurationFormatter
import player.session.PlayerHeartbeatController
import player.overlay.PlayerOverlayViewModel
import app.refresh.RefreshViewModel
import app.player.DeepLinkViewModel
import app.profile3.GetCachedProfile
import app.tvmode.TvModeTooltipViewModel
import app.whatsnew3.WhatsNewViewModel
import appconfig.AppConfigViewModel
import help.HelpViewModel
import nl.norvovo.mobile.presentation.ui.options.OptionsViewModel
import profilecontinue.ProfileContinueViewModel
import navigation.ProfileNavigationViewModel
import profiles.ProfileLeaveViewModel
import profileselect.ProfileSelectViewModel
import startup.StartupViewModel
import tour.TourViewModel
import upsell.UpsellDetailViewModel
import upsellpremium.UpsellPremiumViewModel
import share.ShareViewModel
import viewmodel.EpgViewModel
import viewmodel.WatchlistViewModel
import ui.logout.LogOutViewModel
import ui.start.NavigationViewModel
import ui.start.StartViewModel
import ui.theme.ThemeContextWrapper
import viewmodel.TermsViewModel
import yb.PasswordViewModel
import inbox.NotificationsViewModel
import settings.SettingsViewModel
import viewmodels.ItemListViewModel
import viewmodels.SelectionViewModel

/**
 * The object graph of a running program, as the screens see it: the view models they ask for.
 * A program's component overrides the accessors of the screens it has; asking a program for a
 * screen it does not have is a wiring fault, reported as such.
 */
interface BroomComponent {

    fun navigationViewModel(): NavigationViewModel = notInGraph("navigationViewModel")

    fun logOutViewModel(): LogOutViewModel = notInGraph("logOutViewModel")

    fun deepLinkViewModel(): DeepLinkViewModel = notInGraph("deepLinkViewModel")

    fun tvModeTooltipViewModel(): TvModeTooltipViewModel = notInGraph("tvModeTooltipViewModel")

    /** The TV start flow: first navigation, inactivity and maintenance (MainActivity and the dashboard share it). */
    fun startViewModel(): StartViewModel = notInGraph("startViewModel")

    /** The TV splash screen's start-up: app config, session restore, then link or profile. */
    fun accountViewModel(): AccountViewModel = notInGraph("accountViewModel")

    /** What's new after sign-in, then the signed-in profile (the TV splash, link, login and tour screens share it). */
    fun whatsNewViewModel(): WhatsNewViewModel = notInGraph("whatsNewViewModel")

    /** Themes the screens' views by the chosen profile's type. */
    fun themeContextWrapper(): ThemeContextWrapper = notInGraph("themeContextWrapper")

    /**
     * The about view model of the program: on TV the about screen's (it logs the screen view), on
     * mobile the one its screens share (AboutViewModel). The screens cast it to the class they ask for.
     */
    fun aboutViewModel(): ViewModel = notInGraph("aboutViewModel")

    /** The graph itself, for screens that hold it as a provider of the graph. */
    fun get(): BroomComponent = this

    /** The view-model part of the graph, for screens that ask for it first: the graph itself. */
    fun viewModelComponent(): ViewModelComponent = this

    /** The same, under the name the mobile player's lazy view model helpers call. */
    fun getViewModelComponent(): ViewModelComponent = this

    fun startupViewModel(): StartupViewModel = notInGraph("startupViewModel")

    fun appConfigViewModel(): AppConfigViewModel = notInGraph("appConfigViewModel")

    fun profileContinueViewModel(): ProfileContinueViewModel = notInGraph("profileContinueViewModel")

    fun helpViewModel(): HelpViewModel = notInGraph("helpViewModel")

    fun analyticsViewModel(): AnalyticsViewModel = notInGraph("analyticsViewModel")

    /** The navigation view model, under the name the mobile profile edit screen asks for. */
    fun displayViewModel(): HelpViewModel = notInGraph("displayViewModel")

    /** The analytics view model, under the name the mobile profile edit screen asks for. */
    fun eventViewModel(): AnalyticsViewModel = notInGraph("eventViewModel")

    /** The mobile terms dialog's view model, under the name the dialog reads it by. */
    val viewModel: TermsViewModel
        get() = notInGraph("viewModel")

    /** The mobile forgotten-password screen's view model. */
    fun passwordViewModel(): PasswordViewModel = notInGraph("passwordViewModel")

    /**
     * The settings view model of the program: on TV app.settings2.SettingsViewModel (the settings
     * menu), on mobile settings.SettingsViewModel. The screens cast it to the class they ask for.
     */
    fun settingsViewModel(): ViewModel = notInGraph("settingsViewModel")

    /** The mobile notifications inbox's view model. */
    fun notificationsViewModel(): NotificationsViewModel = notInGraph("notificationsViewModel")

    fun tourViewModel(): TourViewModel = notInGraph("tourViewModel")

    /**
     * The login view model of the program: on TV app.login.LoginViewModel (link and e-mail login), on
     * mobile login.LoginViewModel. The screens cast it to the class they ask for.
     */
    fun loginViewModel(): ViewModel = notInGraph("loginViewModel")

    fun profileSelectViewModel(): ProfileSelectViewModel = notInGraph("profileSelectViewModel")

    fun profileNavigationViewModel(): ProfileNavigationViewModel = notInGraph("profileNavigationViewModel")

    fun itemListViewModel(): ItemListViewModel = notInGraph("itemListViewModel")

    fun selectionViewModel(): SelectionViewModel = notInGraph("selectionViewModel")

    fun createOptionsViewModel(): OptionsViewModel = notInGraph("createOptionsViewModel")

    fun createAnalyticsViewModel(): AnalyticsViewModel = notInGraph("createAnalyticsViewModel")

    /** The current profile's type, as the TV dashboard reads it for its menu. */
    fun getCachedProfile(): GetCachedProfile = notInGraph("getCachedProfile")

    /** The TV kids-profile leave screen's view model: the code to type back. */
    fun profileViewModel(): ProfileLeaveViewModel = notInGraph("profileViewModel")

    /** The player screens' view models. */
    fun refreshViewModel(): RefreshViewModel = notInGraph("refreshViewModel")

    /** Chapter start times in the TV player's chapter list. */
    fun durationFormatter(): DurationFormatter = notInGraph("durationFormatter")

    /** The player screen's heartbeat and progress reporting. */
    fun playerHeartbeatController(): PlayerHeartbeatController = notInGraph("playerHeartbeatController")

    /** The player screen's overlays: PIN, login, upsell, "still watching?". */
    fun playerOverlayViewModel(): PlayerOverlayViewModel = notInGraph("playerOverlayViewModel")

    /** The TV player's channel zapper. */
    fun zapperViewModel(): cymefen.ZapperViewModel = notInGraph("zapperViewModel")

    /** The TV player's subtitle choice. */
    fun subtitlesViewModel(): subtitles.SubtitlesViewModel = notInGraph("subtitlesViewModel")

    /**
     * Asked for by the TV player (the playing item's full content: detail, stream and chapters)
     * and the mobile profile edit screen; each caller casts it to its own type, and each program's
     * graph answers with its own.
     */
    fun contentViewModel(): ViewModel = notInGraph("contentViewModel")
    /** The mobile upsell page of one product (upsell.extra.FenraVoFragment); on TV the detail screen's detail.DetailViewModel. The screens cast it. */
    fun detailViewModel(): ViewModel = notInGraph("detailViewModel")

    /** The mobile premium upsell page (upsell.premium.UpsellPremiumFragment), shared by the activity. */
    fun sharedViewModel(): UpsellPremiumViewModel = notInGraph("sharedViewModel")

    // The TV upsell screens.
    fun upsellExtraViewModel(): fenravo.UpsellExtraViewModel = notInGraph("upsellExtraViewModel")

    /** The TV premium upsell's view model. */
    fun upsellPremiumViewModel(): app.feedback.FeatureRequestViewModel = notInGraph("upsellPremiumViewModel")

    /** The TV home rows (lansarix.HomeDynamicFragment); on mobile the broadcaster home's. The screens cast it. */
    fun homeViewModel(): ViewModel = notInGraph("homeViewModel")

    /** The TV "see all" page of a home row (MellaVoFragment); the screen casts it. */
    fun dynamicOverviewViewModel(): ViewModel = notInGraph("dynamicOverviewViewModel")

    /** The mobile guide: its prime-time page (EpgPrimeTimeFragment) and its tooltips (EpgFragment). */
    fun epgViewModel(): EpgViewModel = notInGraph("epgViewModel")

    /** The mobile guide's "now" tab (epg/view/fragment/EpgNowFragment). */
    fun epgNowViewModel(): EpgViewModel = notInGraph("epgNowViewModel")

    /** The mobile guide's time tabs (epg/view/fragment/EpgFragment). */
    fun timeTabViewModel(): timetab.TimeTabViewModel = notInGraph("timeTabViewModel")

    fun watchlistViewModel(): WatchlistViewModel = notInGraph("watchlistViewModel")

    /** The TV watchlist: one per activity, shared by its screen and grid. */
    fun provideWatchlistViewModel(): watchlist.WatchlistViewModel = notInGraph("provideWatchlistViewModel")

    /** The TV tracked series: one per activity, shared by its screen and grid. */
    fun trackedSeriesViewModel(): app.series.tracked.TrackedSeriesViewModel = notInGraph("trackedSeriesViewModel")

    /** The TV watch history: its pages, shared by its screen and grid. */
    fun feedViewModel(): app.feed.viewmodel.FeedViewModel = notInGraph("feedViewModel")

    /** The TV watch history's removals. */
    fun continueWatchingViewModel(): app.continuewatching.ContinueWatchingViewModel = notInGraph("continueWatchingViewModel")

    /** The TV profile edit screen: rename or delete one profile. */
    fun profileEditViewModel(): app.profileedit.ProfileEditViewModel = notInGraph("profileEditViewModel")

    fun shareViewModel(): ShareViewModel = notInGraph("shareViewModel")

    /** The TV terms dialog's view model (activity-scoped, shared with the home screen). */
    fun acceptTermsViewModel(): terms.AcceptTermsViewModel = notInGraph("acceptTermsViewModel")

    /** The TV profile list's view model (app.profiles.ProfilesViewModel); the screen casts it. */
    fun profilesViewModel(): ViewModel = notInGraph("profilesViewModel")

    /** The mobile inbox message's detail. */
    fun notificationDetailViewModel(): detail.NotificationDetailViewModel = notInGraph("notificationDetailViewModel")

    /** The mobile profile tab's account view model, which also tells whether casting can be used. */
    fun castViewModel(): cast.CastViewModel = notInGraph("castViewModel")

    /** The mobile placement home (home/dynamic/LansaRixFragment), shared by the activity. */
    fun dynamicHomeViewModel(): ug.DynamicHomeViewModel = notInGraph("dynamicHomeViewModel")

    /** What the mobile player is opened on and the home section asked for, shared by the activity. */
    fun optionsViewModel(): lh.OptionsViewModel = notInGraph("optionsViewModel")

    /** The TV add-profile screen's view model. */
    fun profileCreateViewModel(): app.profile.viewmodel.ProfileCreateViewModel = notInGraph("profileCreateViewModel")

    // The TV guide screen's view model (activity-scoped) and what its channel pages read.
    fun epgChannelsViewModel(): app.epg.EpgChannelsViewModel = notInGraph("epgChannelsViewModel")

    fun epgNoteMapper(): app.epg.mapper.EpgNoteMapper = notInGraph("epgNoteMapper")

    fun authCache(): app.auth3.AuthCache = notInGraph("authCache")

    /** The TV series episodes screen's view model (EpisodesFragment, EpisodeRowsFragment). */
    fun seriesEpisodesViewModel(): app.series.episodes.SeriesEpisodesViewModel = notInGraph("seriesEpisodesViewModel")

    // The TV search destination's choice of the v1 or v2 search.
    fun searchTypeViewModel(): app.search3.SearchTypeViewModel = notInGraph("searchTypeViewModel")
    // The TV v2 search.
    /** The search's view model, each program's own (callers cast): the TV v2 search's, the mobile search's. */
    fun searchViewModel(): ViewModel = notInGraph("searchViewModel")
    // The TV v1 search's results; the TV player asks contentViewModel() for its own content view model.
    fun searchContentViewModel(): tv.search.ContentViewModel = notInGraph("searchContentViewModel")
    // The graph itself, as the guide's channel tabs ask their component for it.
    fun component(): BroomComponent = this

    // The mobile series detail, its tooltip and its season selector's choice.
    fun seriesDetailViewModel(): seriesdetail.SeriesDetailViewModel = notInGraph("seriesDetailViewModel")

    fun tooltipViewModel(): tooltips.TooltipViewModel = notInGraph("tooltipViewModel")

    fun itemSelectorViewModel(): viewmodels.SelectionViewModel = notInGraph("itemSelectorViewModel")

    // The dynamic overview, its playback and the list it hands on.
    fun overviewViewModel(): overview.OverviewViewModel = notInGraph("overviewViewModel")

    fun listPlayerViewModel(): player.PlayerViewModel = notInGraph("listPlayerViewModel")

    // The typed video overview's (the watch history) playback and the home it reloads.
    fun playbackViewModel(): player.PlayerViewModel = notInGraph("playbackViewModel")

    fun sectionViewModel(): ug.DynamicHomeViewModel = notInGraph("sectionViewModel")

    fun listViewModel(): HelpViewModel = notInGraph("listViewModel")

    fun filterViewModel(): filter.FilterViewModel = notInGraph("filterViewModel")

    /** The kind of the profile in use (the mobile tile rows offer no options on a kids profile). */
    fun profileType(): app.profile.ProfileType = notInGraph("profileType")

    // The mobile video details dialog, the notifications it hands on, the profile's
    // options and the chapter list's time format.
    /** The video details' view model, each program's own (its delegate casts it): the mobile dialog's, the TV
     *  dialog's over the player (`videodetails.NicamViewModel`). */
    fun videoDetailsViewModel(): ViewModel = notInGraph("videoDetailsViewModel")

    fun notificationViewModel(): menu.NotificationViewModel = notInGraph("notificationViewModel")

    fun durationMapper(): chapters.ChapterDurationMapper = notInGraph("durationMapper")

    // The mobile player's subtitle sheet: the player's subtitle choice and the profile's age group.
    fun subtitleViewModel(): subtitles.SubtitlesViewModel = notInGraph("subtitleViewModel")

    fun optionsRepository(): settings.OptionsRepository = notInGraph("optionsRepository")


    /** The player's view model, each program's own (every caller casts it): the TV player's content loader (the
     *  played item's detail), the mobile player's choice of video quality, shared with its quality sheet. */
    fun playerViewModel(): ViewModel = notInGraph("playerViewModel")

    /** The TV player's stream side (app.ui.player.PlayerStreamViewModel, internal to the module: the provider casts it). */
    fun playerStreamViewModel(): ViewModel = notInGraph("playerStreamViewModel")

    /** The TV player's play-next offer. */
    fun playNextViewModel(): upnext.PlayNextViewModel = notInGraph("playNextViewModel")

    /** The mobile player's options as its options menu takes them (the callers cast). */
    fun playerOptionsViewModel(): ViewModel = notInGraph("playerOptionsViewModel")

    /** The same, as the tablet options take them. */
    fun dialogViewModel(): ViewModel = notInGraph("dialogViewModel")

    // The mobile search: the redirect's choice of screen (asked for as the component's view model), the
    // second search's view model, and the results screen's analytics, share and cast.
    fun viewModel(): ViewModel = notInGraph("viewModel")

    fun searchV2ViewModel(): ViewModel = notInGraph("searchV2ViewModel")

    fun featureViewModel(): AnalyticsViewModel = notInGraph("featureViewModel")

    fun dynamicLinkViewModel(): ShareViewModel = notInGraph("dynamicLinkViewModel")

    fun chromecastViewModel(): cast.CastViewModel = notInGraph("chromecastViewModel")
    // The tablet guide's view models, under the names it asks for them (each caster takes its class).
    /** The about view model (cast availability), under the tablet guide's name. */
    fun app(): ViewModel = aboutViewModel()

    /** The activity's navigation, under the tablet guide's name. */
    fun playViewModel(): ViewModel = helpViewModel()

    /** The analytics view model, under the tablet guide's name. */
    fun detailsViewModel(): ViewModel = analyticsViewModel()

    fun upsellViewModel(): upsell.UpsellViewModel = notInGraph("upsellViewModel")

    // The tablet series detail's view models, under the names it asks for them.
    fun trackingViewModel(): tooltips.TooltipViewModel = tooltipViewModel()

    fun videoOptionsViewModel(): OptionsViewModel = createOptionsViewModel()

    fun sessionViewModel(): SelectionViewModel = selectionViewModel()

    fun analyticsTracker(): AnalyticsViewModel = analyticsViewModel()

    fun episodeViewModel(): seriesdetail.EpisodeQueueViewModel = seriesdetail.EpisodeQueueViewModel()

    // The mobile player screen's own view models (each caller casts).
    fun chapterViewModel(): ViewModel = notInGraph("chapterViewModel")

    fun liveOnlyViewModel(): ViewModel = notInGraph("liveOnlyViewModel")

    fun playerDisplayViewModel(): ViewModel = notInGraph("playerDisplayViewModel")

    // The tablet player's episodes dialog (episodes.PlayerPresenter; the caller casts).
    fun playerPresenter(): ViewModel = notInGraph("playerPresenter")

    // The tablet subtitle sheet's view model (the player's subtitles view model; the caller casts).
    fun subsViewModel(): ViewModel = subtitleViewModel()

    // The TV placement page: its grid (app.placement.PlacementViewModel) and its sort panel; the screen casts them.
    val gridViewModel: ViewModel
        get() = notInGraph("gridViewModel")

    val sortViewModel: ViewModel
        get() = notInGraph("sortViewModel")
}

private fun notInGraph(name: String): Nothing =
    throw UnsupportedOperationException("$name is not part of this program's graph")
