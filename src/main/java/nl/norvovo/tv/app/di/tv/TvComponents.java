/*
 * Builds the TV screens' objects by hand for one activity. A static factory checks its two inputs
 * and creates one component instance. When that instance is created, it builds a sign-in graph
 * from the app-wide component and then a start graph on top of that same sign-in graph, and keeps
 * both for its lifetime. Each provider method does one of three things: it forwards to one of
 * those two kept graphs; it builds a new helper graph (lists, upsell, detail, home, search,
 * placement, player) from the kept dependencies and sign-in graph and asks that graph for the
 * object; or it constructs the object directly.
 */
package nl.norvovo.tv.app.di.tv;

import android.app.Activity;

import dagger.internal.Preconditions;

/**
 * Component for the TV module.
 */
public abstract class TvComponents {

    /**
     * Returns a new factory on each call; the factory holds no state, so callers may keep or
     * discard it freely.
     */
    public static TvComponent.Factory createFactory() {
        return new TvComponentFactory();
    }

    private static final class TvComponentFactory implements TvComponent.Factory {
        @Override
        public TvComponent create(app.di7.AppComponent appComponent, Activity activity) {
            // Both arguments are checked here, before anything is built, so a null fails fast with
            // an exception at creation rather than later inside a provider method.
            Preconditions.checkNotNull(appComponent);
            Preconditions.checkNotNull(activity);
            return new TvComponentImpl(appComponent, activity);
        }
    }

    private static final class TvComponentImpl implements TvComponent {

        private final TvComponentImpl self;
        /**
         * The app-wide component, which supplies the shared services: preferences, auth cache,
         * context, resources and the various listeners. Each read of it below goes through
         * checkNotNullFromComponent, which throws if the component returns null.
         */
        private final app.di7.AppComponent dependencies;

        /**
         * Built once per component and handed to every helper graph, so all screens from this
         * component sit on the same sign-in graph instance.
         */
        private final TvAuthGraph auth;

        private final TvStartGraph start;

        private TvComponentImpl(app.di7.AppComponent d, Activity activity) {
            this.self = this;
            this.dependencies = d;
            // Order matters: the sign-in graph must exist before the start graph, because the
            // start graph's constructor takes it.
            this.auth = new TvAuthGraph(d);
            this.start = new TvStartGraph(d, auth);
        }
        /**
         * Other versions' members (sport, payment, clips, live TV, library, recording...) and the
         * members of screens not in the build yet are left out; the README lists them.
         */
        // The watchlist, tracked series, watch history and profile edit screens (tvlists block).
        private TvListsGraph lists() {
            // A new lists graph is built on every call, so each of the six list-related view
            // models below comes from its own graph instance. What they have in common is the kept
            // dependencies and sign-in graph.
            return new TvListsGraph(dependencies, auth);
        }

        @Override
        public watchlist.WatchlistViewModel provideWatchlistViewModel() {
            // Forwards to a fresh lists graph; the other five list methods follow the same
            // pattern.
            return lists().watchlistViewModel();
        }

        @Override
        public app.series.tracked.TrackedSeriesViewModel trackedSeriesViewModel() {
            return lists().trackedSeriesViewModel();
        }

        @Override
        public app.feed.viewmodel.FeedViewModel feedViewModel() {
            return lists().feedViewModel();
        }

        @Override
        public app.continuewatching.ContinueWatchingViewModel continueWatchingViewModel() {
            return lists().continueWatchingViewModel();
        }

        @Override
        public app.profileedit.ProfileEditViewModel profileEditViewModel() {
            return lists().profileEditViewModel();
        }

        @Override
        public app.profile.viewmodel.ProfileCreateViewModel profileCreateViewModel() {
            return lists().profileCreateViewModel();
        }

        // The profile list and the terms dialog, on the start's chain.
        @Override
        public androidx.lifecycle.ViewModel profilesViewModel() {
            // Forwards to the start graph kept since construction rather than building a new one.
            return start.profilesViewModel();
        }

        @Override
        public terms.AcceptTermsViewModel acceptTermsViewModel() {
            return start.acceptTermsViewModel();
        }

        // The programme guide, on the sign-in chain's guide part and its location cache.
        @Override
        public app.epg.EpgChannelsViewModel epgChannelsViewModel() {
            // Both guide members come from the guide part held by the kept sign-in graph.
            return auth.getGuide().epgChannelsViewModel();
        }

        @Override
        public app.epg.mapper.EpgNoteMapper epgNoteMapper() {
            return auth.getGuide().epgNoteMapper();
        }

        @Override
        public app.auth3.AuthCache authCache() {
            // Passes the app component's auth cache straight through, with only the non-null
            // check.
            return Preconditions.checkNotNullFromComponent(dependencies.authCache());
        }

        // The upsell screens: the extra channel package and the premium feature request.
        @Override
        public fenravo.UpsellExtraViewModel upsellExtraViewModel() {
            // Each upsell method builds its own upsell graph, so the two upsell view models come
            // from separate graph instances.
            return new TvUpsellGraph(dependencies, auth).upsellExtraViewModel();
        }

        @Override
        public app.feedback.FeatureRequestViewModel upsellPremiumViewModel() {
            return new TvUpsellGraph(dependencies, auth).upsellPremiumViewModel();
        }

        @Override
        public ui.start.NavigationViewModel navigationViewModel() {
            // Needs no dependencies; a new instance is returned on every call. The same holds for
            // the formatter and refresh view model below.
            return new ui.start.NavigationViewModel();
        }

        @Override
        public app.format.DurationFormatter durationFormatter() {
            return new app.format.DurationFormatter();
        }

        @Override
        public app.refresh.RefreshViewModel refreshViewModel() {
            return new app.refresh.RefreshViewModel();
        }

        /** The player's subtitle choice, on the profile's stored subtitle setting. */
        @Override
        public subtitles.SubtitlesViewModel subtitlesViewModel() {
            // The preferences repository is read once here and shared by the profile-state reader
            // and both preference setters.
            preferences.PreferencesRepository prefs = Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository());
            // A new flag provider is built on every call from the sign-in graph's feature flags
            // and auth guard. The view model and the options loader each get their own
            // SimpleFlagLookup over this same provider.
            app.config2.FeatureFlagProvider flags = new app.config2.FeatureFlagProvider(auth.getFeatureFlags(), auth.getAuthGuard());
            return new subtitles.SubtitlesViewModel(
                    new app.di.repository.GetProfileState(prefs),
                    new app.di.repository.BooleanPreferenceSetter(prefs),
                    new app.di.repository.StringPreferenceSetter(prefs),
                    new app.config2.SimpleFlagLookup(flags),
                    new app.player3.SubtitleOptionsLoader(new app.config2.SimpleFlagLookup(flags)),
                    new subtitle.selection.SubtitleNameFinder(),
                    new subtitles2.SubtitleMapper(Preconditions.checkNotNullFromComponent(dependencies.resources())),
                    new subtitle.selection.DefaultSubtitleSelector()
            );
        }

        @Override
        public ui.logout.LogOutViewModel logOutViewModel() {
            // Wires the logout listener, an error mapper bound to the app context and the
            // profile-restore failure listener. Each is read from the app component and
            // null-checked.
            return new ui.logout.LogOutViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.logOutListener()),
                    new errormapping.ErrorMapper(
                            Preconditions.checkNotNullFromComponent(dependencies.getContext())
                    ),
                    Preconditions.checkNotNullFromComponent(dependencies.restoreProfileFailureListener())
            );
        }

        /**
         * Shared builder for the profile-cache reader; every caller gets its own GetCachedProfile
         * over the same auth cache. It is used by getCachedProfile, the deep-link, tooltip, theme
         * and search-type providers.
         */
        private app.profile3.GetCachedProfile createGetCachedProfile() {
            return new app.profile3.GetCachedProfile(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache())
            );
        }

        @Override
        public app.profile3.GetCachedProfile getCachedProfile() {
            return createGetCachedProfile();
        }

        @Override
        public app.player.DeepLinkViewModel deepLinkViewModel() {
            return new app.player.DeepLinkViewModel(
                    createGetCachedProfile()
            );
        }

        @Override
        public app.analytics5.AnalyticsViewModel analyticsViewModel() {
            // Delegates to aboutViewModel, so both methods return separately built objects with
            // identical wiring.
            return aboutViewModel();
        }

        @Override
        public profiles.ProfileLeaveViewModel profileViewModel() {
            return new profiles.ProfileLeaveViewModel();
        }

        @Override
        public app.analytics5.AnalyticsViewModel aboutViewModel() {
            // The sync listener is fetched twice, once for the screen tracker and once for the
            // event tracker.
            return new app.analytics5.AnalyticsViewModel(
                    new app.analytics4.ScreenTracker(
                            Preconditions.checkNotNullFromComponent(dependencies.syncListener())
                    ),
                    new app.analytics4.AnalyticsEventTracker(
                            Preconditions.checkNotNullFromComponent(dependencies.syncListener())
                    )
            );
        }

        @Override
        public app.tvmode.TvModeTooltipViewModel tvModeTooltipViewModel() {
            // One preferences read is shared by every profile helper below.
            preferences.PreferencesRepository prefs = Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository());
            // Each profile-scoped helper is given the sign-in graph's profile-id getter, so its
            // reads and writes apply to the current profile. The sequence-number helper also gets
            // its own last-active-time reader over the same preferences.
            return new app.tvmode.TvModeTooltipViewModel(
                    new app.di.repository.ProfileSettingSaver(auth.getEnsureLoggedIn(), prefs, auth.getGetProfileId()),
                    new app.di.repository.UpdateProfileSetting(prefs, auth.getGetProfileId()),
                    createGetCachedProfile(),
                    new app.di.repository.SetChannelVisibility(prefs, auth.getGetProfileId()),
                    new app.di.repository.NextSequenceNumber(auth.getGetProfileId(), prefs, new app.di.repository.GetLastActiveTime(prefs)),
                    new app.di.repository.ProfileTimestampReset(auth.getGetProfileId(), prefs)
            );
        }

        @Override
        public ui.start.StartViewModel startViewModel() {
            // This method and the next three forward to the kept start graph.
            return start.startViewModel();
        }

        @Override
        public app.account.AccountViewModel accountViewModel() {
            return start.accountViewModel();
        }

        @Override
        public app.whatsnew3.WhatsNewViewModel whatsNewViewModel() {
            return start.whatsNewViewModel();
        }

        @Override
        public androidx.lifecycle.ViewModel loginViewModel() {
            return start.loginViewModel();
        }

        @Override
        public app.settings2.SettingsViewModel settingsViewModel() {
            // Preferences and context are fetched once and reused throughout the argument list.
            preferences.PreferencesRepository prefs = Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository());
            android.content.Context context = Preconditions.checkNotNullFromComponent(dependencies.getContext());
            // A single flag provider is built here and shared by the off, default and plain
            // lookups. It is also passed directly. The consent banner and the last argument each
            // get their own PlainFlagLookup over it.
            app.config2.FeatureFlagProvider flags = new app.config2.FeatureFlagProvider(auth.getFeatureFlags(), auth.getAuthGuard());
            // The arguments are positional and must keep the order of SettingsViewModel's
            // constructor. The version values are fixed literals here, not read at runtime.
            return new app.settings2.SettingsViewModel(
                    new app.version.AppVersion("nl.norvovo.tv", "5.9.10", 739833),
                    auth.getEnsureLoggedIn(),
                    new app.profiles2.ProfileItemMapper(context),
                    new app.versioninfo.VersionDisplayMapper(),
                    new app.di.repository.SetChannelVisibility(prefs, auth.getGetProfileId()),
                    new app.di.repository.UpdateChannelVisibility(prefs, new app.session.SessionResetter(), auth.getGetProfileId()),
                    auth.getLogOut(),
                    new app.analytics4.AnalyticsEventTracker(
                            Preconditions.checkNotNullFromComponent(dependencies.syncListener())
                    ),
                    new app.profile3.CheckAuthenticated(auth.getEnsureLoggedIn()),
                    new app.profile3.FetchProfile(auth.getAuthGuard(), auth.getProfiles()),
                    new app.di.repository.GetTimestampPreference(prefs),
                    new app.di.repository.LastActiveSetter(prefs),
                    new app.config2.OffPlainFlagLookup(flags),
                    new app.config2.DefaultFlagLookup(flags),
                    flags,
                    new consent.onetrust.BannerManager(context,
                            new consent.onetrust.OneTrustConfig(new playnext.di.ProviderWrapper(new device.DeviceOsProvider(context))),
                            new app.config2.PlainFlagLookup(flags)),
                    new app.config2.PlainFlagLookup(flags)
            );
        }

        @Override
        public ui.theme.ThemeContextWrapper themeContextWrapper() {
            // The theme wrapper reads the profile through its own cached-profile reader.
            return new ui.theme.ThemeContextWrapper(
                    createGetCachedProfile()
            );
        }

        // The series' seasons and episodes, on the sign-in chain (tvdetail block).
        @Override
        public app.series.episodes.SeriesEpisodesViewModel seriesEpisodesViewModel() {
            // Each detail-related method builds a new detail graph, so this, the detail view model
            // and the video details dialog come from separate graph instances.
            return new TvDetailGraph(dependencies, auth).seriesEpisodesViewModel();
        }

        // The home's rows, their updates and TV mode's live start.
        @Override
        public androidx.lifecycle.ViewModel homeViewModel() {
            // The home graph takes only the sign-in graph, not the app component; each call builds
            // a new one.
            return new TvHomeGraph(auth).homeViewModel();
        }

        // A home row's "see all" page.
        @Override
        public androidx.lifecycle.ViewModel dynamicOverviewViewModel() {
            return new TvHomeGraph(auth).dynamicOverviewViewModel();
        }

        // The programme / series / video detail and the video details dialog over the player (tvdetail block).
        @Override
        public androidx.lifecycle.ViewModel detailViewModel() {
            return new TvDetailGraph(dependencies, auth).detailViewModel();
        }

        @Override
        public videodetails.NicamViewModel videoDetailsViewModel() {
            return new TvDetailGraph(dependencies, auth).videoDetailsViewModel();
        }

        // The search destination's choice of v1 or v2, by profile type and feature flag.
        @Override
        public app.search3.SearchTypeViewModel searchTypeViewModel() {
            // Builds a fresh flag provider on every call. The choice of search version depends on
            // the cached profile and on that flag lookup.
            return new app.search3.SearchTypeViewModel(
                    createGetCachedProfile(),
                    new app.config2.OnFlagLookup(new app.config2.FeatureFlagProvider(auth.getFeatureFlags(), auth.getAuthGuard()))
            );
        }

        // The v2 search, on the sign-in chain.
        @Override
        public app.search.SearchViewModel searchViewModel() {
            // Each search method builds its own search graph from the kept dependencies and
            // sign-in graph.
            return new TvSearchGraph(dependencies, auth).searchViewModel();
        }

        // The placement page opened from the v2 search's tiles, and its sort panel.
        @Override
        public androidx.lifecycle.ViewModel getGridViewModel() {
            // The grid and sort view models each come from a separately built placement graph.
            return new TvPlacementGraph(dependencies, auth).placementViewModel();
        }

        @Override
        public androidx.lifecycle.ViewModel getSortViewModel() {
            return new TvPlacementGraph(dependencies, auth).sortViewModel();
        }

        // The v1 search's results, on the sign-in chain.
        @Override
        public tv.search.ContentViewModel searchContentViewModel() {
            // Same wiring as searchViewModel, but a different member of a separately built search
            // graph.
            return new TvSearchGraph(dependencies, auth).searchContentViewModel();
        }
    
        // The TV player's content loader.
        @Override
        public app.ui.player.PlayerViewModel playerViewModel() {
            // Each of the seven player methods builds its own player graph from the same
            // dependencies and sign-in graph. Objects from different calls therefore come from
            // different graph instances.
            return new TvPlayerGraph(dependencies, auth).playerViewModel();
        }

        // The stream side (handshake, Watch Next) and the heartbeat of the TV player.
        @Override
        public androidx.lifecycle.ViewModel playerStreamViewModel() {
            return new TvPlayerGraph(dependencies, auth).playerStreamViewModel();
        }

        @Override
        public player.session.PlayerHeartbeatController playerHeartbeatController() {
            // The heartbeat controller comes from a fresh player graph, like the stream view
            // model.
            return new TvPlayerGraph(dependencies, auth).playerHeartbeatController();
        }

        // The player's chapters and overlays: PIN, login, upsell, still watching.
        @Override
        public content.ContentViewModel contentViewModel() {
            return new TvPlayerGraph(dependencies, auth).contentViewModel();
        }

        @Override
        public player.overlay.PlayerOverlayViewModel playerOverlayViewModel() {
            // The overlay view model, zapper and play-next view model below are each taken from a
            // newly built player graph.
            return new TvPlayerGraph(dependencies, auth).playerOverlayViewModel();
        }

        @Override
        public cymefen.ZapperViewModel zapperViewModel() {
            return new TvPlayerGraph(dependencies, auth).zapperViewModel();
        }

        @Override
        public upnext.PlayNextViewModel playNextViewModel() {
            return new TvPlayerGraph(dependencies, auth).playNextViewModel();
        }
    }
}
