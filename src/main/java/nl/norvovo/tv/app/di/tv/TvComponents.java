package nl.norvovo.tv.app.di.tv;

import epg.EpgTimelineProvider;

import app.auth4.AuthGuard;
import auth.AuthProvider;
import app.auth4.AuthSessionStore;
import app.auth4.DeviceGrantRequester;
import app.auth4.ProfileAuthenticator;
import app.auth4.UpdateAuthUser;

import video.GetProgramsUseCase;

import app.di.repository.GetProfileState;
import preferences.GetSearchOption;
import app.di.repository.GetStringPreference;
import app.di.repository.NextSequenceNumber;
import app.di.repository.ProfilePreferenceUpdater;
import app.di.repository.ProfileSettingSaver;
import app.di.repository.ProfileSettingUpdater;
import preferences.ResetProfileSession;
import app.di.repository.SearchOptionSetter;
import app.di.repository.SetChannelVisibility;
import app.di.repository.StaleProfileCleaner;
import app.di.repository.StringPreferenceSetter;
import app.di.repository.UpdateProfileSetting;

import android.app.Activity;

import app.config2.OffFlagLookup;
import app.config2.OnOnlyFlagLookup;
import app.config2.SimpleFlagLookup;
import app.config2.UserInitCountFetcher;
import app.config2.UserInitLoader;

import rowmapping.HighlightRowMapper;
import rowmapping.ProviderRowMapper;
import rowmapping.SeriesRowMapper;
import rowmapping.VideoRowItemMapper;
import ui.content.rows.VideoRowMapper;

import dagger.internal.Preconditions;

/**
 * Component for the TV module.
 */
public abstract class TvComponents {

    /**
     * Returns a new factory on every call. The factory holds no state, so callers may keep one or
     * ask again without any difference.
     */
    public static TvComponent.Factory createFactory() {
        return new TvComponentFactory();
    }

    /**
     * Builds one component per call. Both arguments are checked before anything is constructed, so
     * a null never reaches the component.
     */
    private static final class TvComponentFactory implements TvComponent.Factory {
        @Override
        public TvComponent create(app.di7.AppComponent appComponent, Activity activity) {
            // Throws NullPointerException here when appComponent is null, before any object is
            // created.
            Preconditions.checkNotNull(appComponent);
            // Throws NullPointerException here when activity is null, in the same way as
            // appComponent above.
            Preconditions.checkNotNull(activity);
            return new TvComponentImpl(appComponent, activity);
        }
    }

    /**
     * Nothing is cached here: every create method and every interface method builds a new object
     * graph on each call. Two consumers never share an instance unless one is handed to the other.
     * This also means the create methods must never call back into a method already on the current
     * call chain. Without caching, such a loop recurses until StackOverflowError.
     */
    private static final class TvComponentImpl implements TvComponent {

        private final TvComponentImpl self;
        /**
         * The only source of app-wide objects. Every checkNotNullFromComponent call asks it again
         * at construction time. A null from any getter throws NullPointerException at that point,
         * not later inside the consumer.
         */
        private final app.di7.AppComponent dependencies;

        private TvComponentImpl(app.di7.AppComponent d, Activity activity) {
            this.self = this;
            this.dependencies = d;
        }

        /**
         * Builds two UserPrefs, two TimeProvider and two ScreenSizeProvider instances: one of each
         * directly, and one of each inside createDetailAvailabilityMapper. Arguments are
         * positional, so their order must match the DetailInfoMapper constructor exactly.
         */
        private detailinfo.DetailInfoMapper createDetailInfoMapper() {
            return new detailinfo.DetailInfoMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createTimeFormatter(),
                    createDetailAvailabilityMapper(),
                    new clock.TimeProvider(),
                    createDetailMetadataMapper(),
                    createScreenSizeProvider(),
                    createUserPrefs(),
                    createUpsellMapper(),
                    createUpsellSeriesMapper(),
                    createEnsureLoggedInUseCase(),
                    createDurationTextFormatter(),
                    createUserInitLoader(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private channelorder.ChannelOrderProvider createChannelOrderProvider() {
            return new channelorder.ChannelOrderProvider(
                    createGetStringPreference()
            );
        }

        private EpgTimelineProvider createEpgTimelineProvider() {
            return new EpgTimelineProvider(
                    new epgmapping.EpgTimelineMapper()
            );
        }

        private tiles.TileConfigProvider createTileConfigProvider() {
            return new tiles.TileConfigProvider(
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private appinfo.AppInfoProvider createAppInfoProvider() {
            return new appinfo.AppInfoProvider(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private detailinfo.DetailButtonConfig createDetailButtonConfig() {
            return new detailinfo.DetailButtonConfig(
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private GetStringPreference createGetStringPreference() {
            return new GetStringPreference(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private rowmapping.ContentRowItemMapper createContentRowItemMapper() {
            return new rowmapping.ContentRowItemMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createContentLabelMapper(),
                    new contentlabels.LabelStyleMapper()
            );
        }

        private formatting.RelativeDayFormatter createRelativeDayFormatter() {
            return new formatting.RelativeDayFormatter(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private profilelabels.ProgramLabelFormatter createProgramLabelFormatter() {
            return new profilelabels.ProgramLabelFormatter(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createUserPrefs()
            );
        }

        /**
         * A separate TimeProvider, ScreenSizeProvider and UserPrefs from the ones its caller may
         * also pass alongside it.
         */
        private detailinfo.DetailAvailabilityMapper createDetailAvailabilityMapper() {
            return new detailinfo.DetailAvailabilityMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    new clock.TimeProvider(),
                    createScreenSizeProvider(),
                    createUserPrefs()
            );
        }

        /**
         * The video use cases take the data source first and the AuthGuard second. Some other use
         * cases take the guard first (see createGetSubscriptionUseCase), so copy argument order
         * from the target constructor, not from a neighbouring method.
         */
        private video.GetVideoPlaybackUseCase createGetVideoPlaybackUseCase() {
            return new video.GetVideoPlaybackUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        private labels.ContentLabelFormatter createContentLabelFormatter() {
            return new labels.ContentLabelFormatter(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private video.GetVideoProgressUseCase createGetVideoProgressUseCase() {
            return new video.GetVideoProgressUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        /**
         * Builds its own UserPrefs. Inside createTileMapper this is one of three separate
         * UserPrefs instances.
         */
        private app.profile.format.ChildAwareLabelFormatter createChildAwareLabelFormatter() {
            return new app.profile.format.ChildAwareLabelFormatter(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createUserPrefs()
            );
        }

        /**
         * Receives a fresh TileImageMapper, which in turn builds its own TileConfigProvider.
         */
        private rowmapping.TileImageRowMapper createTileImageRowMapper() {
            return new rowmapping.TileImageRowMapper(
                    createTileImageMapper()
            );
        }

        /**
         * Every flag lookup wrapper builds its own FeatureFlagProvider. Because that provider
         * builds an AuthGuard, each lookup also carries a full AuthGuard graph.
         */
        private SimpleFlagLookup createSimpleFlagLookup() {
            return new SimpleFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        private rowmapping.ContentLabelMapper createContentLabelMapper() {
            return new rowmapping.ContentLabelMapper(
                    createAgeRatingProvider(),
                    createContentLabelFormatter()
            );
        }

        private series.GetTrackedSeriesUseCase createGetTrackedSeriesUseCase() {
            return new series.GetTrackedSeriesUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.seriesRepository()),
                    createAuthGuard()
            );
        }

        private episoderow.EpisodeRowFactory createEpisodeRowFactory() {
            return new episoderow.EpisodeRowFactory(
                    createOverviewRequirements(),
                    createGetEpisodesUseCase(),
                    createContentAccessChecker()
            );
        }

        private providers.ProviderRowFactory createProviderRowFactory() {
            return new providers.ProviderRowFactory(
                    createProviderRowMapper(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createTileConfigProvider()
            );
        }

        private app.maintenance.MaintenanceStatusUseCase createMaintenanceStatusUseCase() {
            return new app.maintenance.MaintenanceStatusUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.maintenanceRepository())
            );
        }

        private labels.AgeRatingProvider createAgeRatingProvider() {
            return new labels.AgeRatingProvider(
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private app.watchnext.WatchNextRemover createWatchNextRemover() {
            return new app.watchnext.WatchNextRemover(
                    Preconditions.checkNotNullFromComponent(dependencies.watchNextRepository())
            );
        }

        /**
         * Shared input for the overview row and section factories, yet each factory gets its own
         * copy. One call builds three TileMapper instances: one inside createVideoRowMapper via
         * createVideoRowItemMapper, one directly, and one inside the direct
         * createVideoRowItemMapper. It also builds two UserInitCountFetcher and two
         * UserInitUpdater instances, one pair for VideoRowMapper and one pair directly, each pair
         * with its own AuthGuard.
         */
        private app.overview.OverviewRequirements createOverviewRequirements() {
            return new app.overview.OverviewRequirements(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createVideoRowMapper(),
                    createTileMapper(),
                    createUserPrefs(),
                    createAnalyticsTracker(),
                    new app.analytics4.ScreenTracker(),
                    new rowanalytics.RowImpressionMapper(),
                    new rowanalytics.RowClickMapper(),
                    createVideoRowItemMapper(),
                    createUserInitCountFetcher(),
                    createUserInitUpdater(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        /**
         * Gets its own EventLogger, separate from the one inside any AnalyticsTracker.
         */
        private analytics.TabTracker createTabTracker() {
            return new analytics.TabTracker(
                    new analytics.EventLogger()
            );
        }

        private GetProgramsUseCase createGetProgramsUseCase() {
            return new GetProgramsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        private HighlightRowMapper createHighlightRowMapper() {
            return new HighlightRowMapper(
                    new rowmapping.RowTypeMapper()
            );
        }

        private video.GetRelatedVideosUseCase createGetRelatedVideosUseCase() {
            return new video.GetRelatedVideosUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        private bannertext.BannerTextMapper createBannerTextMapper() {
            return new bannertext.BannerTextMapper(
                    createTimeFormatter(),
                    createUserPrefs(),
                    createDurationTextFormatter()
            );
        }

        private rowmapping.SeriesModelRowMapper createSeriesModelRowMapper() {
            return new rowmapping.SeriesModelRowMapper(
                    createSeriesDateMapper()
            );
        }

        private app.config2.VariantFlagLookup createVariantFlagLookup() {
            return new app.config2.VariantFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        /**
         * Argument order is profile id use case, preferences repository, then last-active time.
         * ProfileSettingUpdater takes the first two the other way round.
         */
        private NextSequenceNumber createNextSequenceNumber() {
            return new NextSequenceNumber(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    createGetLastActiveTime()
            );
        }

        private update.CheckAppUpdateUseCase createCheckAppUpdateUseCase() {
            return new update.CheckAppUpdateUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.appUpdateRepository())
            );
        }

        /**
         * The UserInitUpdater and UserInitCountFetcher here are separate from any built elsewhere.
         * Each one brings its own AuthGuard.
         */
        private VideoRowMapper createVideoRowMapper() {
            return new VideoRowMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createVideoRowItemMapper(),
                    new videolabels.VideoLabelMapper(),
                    createUserInitUpdater(),
                    createUserInitCountFetcher()
            );
        }

        private VideoRowItemMapper createVideoRowItemMapper() {
            return new VideoRowItemMapper(
                    createTileMapper()
            );
        }

        private install.CheckVersionUseCase createCheckVersionUseCase() {
            return new install.CheckVersionUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.versionCheckRepository())
            );
        }

        private UserInitLoader createUserInitLoader() {
            return new UserInitLoader(
                    Preconditions.checkNotNullFromComponent(dependencies.userInitRepository()),
                    createAuthGuard()
            );
        }

        private ProfilePreferenceUpdater createProfilePreferenceUpdater() {
            return new ProfilePreferenceUpdater(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private movierow.MovieRowFactory createMovieRowFactory() {
            return new movierow.MovieRowFactory(
                    createOverviewRequirements(),
                    createGetMoviesUseCase(),
                    createContentAccessChecker()
            );
        }

        /**
         * Gets its own AnalyticsTracker and ScreenTracker. Screens that also build an
         * AnalyticsTracker hold a different one.
         */
        private contentrows.ContentRowFactory createContentRowFactory() {
            return new contentrows.ContentRowFactory(
                    createGetContentUseCase(),
                    createContentAccessChecker(),
                    createContentRowItemMapper(),
                    createAgeRatingProvider(),
                    createAnalyticsTracker(),
                    new app.analytics4.ScreenTracker()
            );
        }

        private deviceusecase.GetDeviceInfoUseCase createGetDeviceInfoUseCase() {
            return new deviceusecase.GetDeviceInfoUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.deviceOsProvider())
            );
        }

        private UserInitCountFetcher createUserInitCountFetcher() {
            return new UserInitCountFetcher(
                    Preconditions.checkNotNullFromComponent(dependencies.userInitRepository()),
                    createAuthGuard()
            );
        }

        /**
         * The guard comes first here, unlike the video use cases, where the data source comes
         * first.
         */
        private subscription.GetSubscriptionUseCase createGetSubscriptionUseCase() {
            return new subscription.GetSubscriptionUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.subscriptionRepository())
            );
        }

        /**
         * Builds three UserPrefs (directly, inside ChildAwareLabelFormatter and inside
         * ProgramLabelFormatter) and two TimeFormatter instances (directly and none elsewhere in
         * this graph, plus one per label formatter only where those build one). Its
         * TileConfigProvider is also separate from the one in TileImageMapper.
         */
        private app.errors2.TileMapper createTileMapper() {
            return new app.errors2.TileMapper(
                    createChildAwareLabelFormatter(),
                    createProgramLabelFormatter(),
                    createTimeFormatter(),
                    new formatting.ClockTimeFormatter(),
                    createScreenSizeProvider(),
                    createUserPrefs(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createTileConfigProvider(),
                    new tilecolors.TileColorMapper()
            );
        }

        private images.ChannelImageMapper createChannelImageMapper() {
            return new images.ChannelImageMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createRelativeDayFormatter(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private content.GetHomeContentUseCase createGetHomeContentUseCase() {
            return new content.GetHomeContentUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository())
            );
        }

        /**
         * Preferences repository first, profile id use case second. This is the reverse of
         * NextSequenceNumber and StaleProfileCleaner.
         */
        private ProfileSettingUpdater createProfileSettingUpdater() {
            return new ProfileSettingUpdater(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    createGetProfileIdUseCase()
            );
        }

        private StaleProfileCleaner createStaleProfileCleaner() {
            return new StaleProfileCleaner(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private cliprow.ClipRowFactory createClipRowFactory() {
            return new cliprow.ClipRowFactory(
                    createOverviewRequirements(),
                    createGetClipsUseCase(),
                    createContentAccessChecker()
            );
        }

        private detailinfo.DetailImageMapper createDetailImageMapper() {
            return new detailinfo.DetailImageMapper(
                    createImageUrlBuilder()
            );
        }

        private watchlist.AddToWatchlistUseCase createAddToWatchlistUseCase() {
            return new watchlist.AddToWatchlistUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.watchlistRepository()),
                    createAuthGuard()
            );
        }

        /**
         * Wraps EnsureLoggedInUseCase, so each saver also builds an AuthSessionRestorer through
         * it.
         */
        private ProfileSettingSaver createProfileSettingSaver() {
            return new ProfileSettingSaver(
                    createEnsureLoggedInUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    createGetProfileIdUseCase()
            );
        }

        private livetiles.IxriLinRowMapper createIxriLinRowMapper() {
            return new livetiles.IxriLinRowMapper(
                    createIxriLinProgressMapper(),
                    createTileMapper()
            );
        }

        /**
         * The heaviest subgraph here. One call builds two AuthSessionRestorer instances: its own,
         * and one reached through createLogOutUseCase, createSyncProfileUseCase and
         * createEnsureLoggedInUseCase. Because of that, four ContinueAuthGrantForProfile instances
         * are built, two per restorer. None of the methods reached from here may call
         * createAuthGuard or createFeatureFlagProvider, or construction never ends.
         */
        private AuthGuard createAuthGuard() {
            return new AuthGuard(
                    createGetBearerAccessTokenUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    createAuthSessionRestorer(),
                    new app.auth3.BearerTokenFormatter(),
                    createLogOutUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.authProvider())
            );
        }

        private images.ImageUrlBuilder createImageUrlBuilder() {
            return new images.ImageUrlBuilder(
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createTimeFormatter()
            );
        }

        /**
         * The get and update play-next use cases each hold their own repository lookup result and
         * their own AuthGuard.
         */
        private playnextusecase.GetPlayNextUseCase createGetPlayNextUseCase() {
            return new playnextusecase.GetPlayNextUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.playNextRepository()),
                    createAuthGuard()
            );
        }

        private customer.UpdateCustomerPinUseCase createUpdateCustomerPinUseCase() {
            return new customer.UpdateCustomerPinUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.customerPinRepository()),
                    createAuthGuard()
            );
        }

        /**
         * Builds two AuthGuard instances, one for each wrapped program guide use case.
         */
        private programguide.LoadProgramGuideUseCase createLoadProgramGuideUseCase() {
            return new programguide.LoadProgramGuideUseCase(
                    createGetProgramGuideUseCase(),
                    createGetGuideProgramsUseCase()
            );
        }

        private images.PosterImageMapper createPosterImageMapper() {
            return new images.PosterImageMapper(
                    createImageUrlBuilder()
            );
        }

        private playnextusecase.UpdatePlayNextUseCase createUpdatePlayNextUseCase() {
            return new playnextusecase.UpdatePlayNextUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.playNextRepository()),
                    createAuthGuard()
            );
        }

        /**
         * Builds its own EpgChannelRowMapper. createEpgChannelRowsProvider builds another, so the
         * two providers never share row mapping state.
         */
        private epg.EpgChannelProgramsProvider createEpgChannelProgramsProvider() {
            return new epg.EpgChannelProgramsProvider(
                    createGetEpgChannelProgramsUseCase(),
                    createEpgChannelRowMapper(),
                    createAnalyticsTracker()
            );
        }

        private programguide.GetGuideProgramsUseCase createGetGuideProgramsUseCase() {
            return new programguide.GetGuideProgramsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.programGuideRepository()),
                    createAuthGuard()
            );
        }

        /**
         * Gets its own EpgChannelRowMapper and AnalyticsTracker, separate from those in
         * createEpgChannelProgramsProvider.
         */
        private epg.EpgChannelRowsProvider createEpgChannelRowsProvider() {
            return new epg.EpgChannelRowsProvider(
                    createGetEpgProgramsUseCase(),
                    createEpgChannelRowMapper(),
                    createAnalyticsTracker(),
                    createSyncEventsUseCase()
            );
        }

        /**
         * Its ValueFlagLookup brings its own FeatureFlagProvider and AuthGuard.
         */
        private startup.StartupFlagsChecker createStartupFlagsChecker() {
            return new startup.StartupFlagsChecker(
                    createGetPreferenceForProfile(),
                    createValueFlagLookup()
            );
        }

        /**
         * Through createEpgTileMapper this builds a TileMapper, two UserInitCountFetcher and
         * UserInitUpdater paths, and several AuthGuard instances. Each EPG provider that calls
         * this method pays that cost again.
         */
        private epgmapping.EpgChannelRowMapper createEpgChannelRowMapper() {
            return new epgmapping.EpgChannelRowMapper(
                    createEpgTileMapper(),
                    createEpgTimeTextMapper(),
                    new epgmapping.EpgProgramProgressMapper(),
                    createChannelLogoMapper()
            );
        }

        private livetvmapping.LiveTvErrorMapper createLiveTvErrorMapper() {
            return new livetvmapping.LiveTvErrorMapper(
                    new analytics.ErrorTracker()
            );
        }

        private epg.EpgProgramDetailsProvider createEpgProgramDetailsProvider() {
            return new epg.EpgProgramDetailsProvider(
                    createGetEpgProgramDetailsUseCase(),
                    createEpgProgramDetailsMapper()
            );
        }

        /**
         * Builds its own UserPrefs and a GetParentalControlUseCase with its own AuthGuard.
         */
        private startup.StartupProfileChecker createStartupProfileChecker() {
            return new startup.StartupProfileChecker(
                    createUserPrefs(),
                    createGetParentalControlUseCase()
            );
        }

        private programguide.GetGuideChannelsUseCase createGetGuideChannelsUseCase() {
            return new programguide.GetGuideChannelsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.programGuideRepository()),
                    createAuthGuard()
            );
        }

        private programguide.GetProgramGuideUseCase createGetProgramGuideUseCase() {
            return new programguide.GetProgramGuideUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.programGuideRepository()),
                    createAuthGuard()
            );
        }

        private epgmapping.EpgProgramDetailsMapper createEpgProgramDetailsMapper() {
            return new epgmapping.EpgProgramDetailsMapper(
                    createEpgTimeTextMapper()
            );
        }

        private OffFlagLookup createOffFlagLookup() {
            return new OffFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        private programguide.GetGuideChannelListUseCase createGetGuideChannelListUseCase() {
            return new programguide.GetGuideChannelListUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.programGuideRepository()),
                    createAuthGuard()
            );
        }

        private programguide.GetGuideDetailsUseCase createGetGuideDetailsUseCase() {
            return new programguide.GetGuideDetailsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.programGuideRepository()),
                    createAuthGuard()
            );
        }

        private channellogos.ChannelLogoMapper createChannelLogoMapper() {
            return new channellogos.ChannelLogoMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        /**
         * Reads through the same preferences repository getter as the other preference helpers.
         * Whether that getter returns one shared repository is decided by the app component.
         */
        private app.di.repository.GetTimestampPreference createGetTimestampPreference() {
            return new app.di.repository.GetTimestampPreference(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private providers.ProviderPageRowFactory createProviderPageRowFactory() {
            return new providers.ProviderPageRowFactory(
                    createGetContentPageUseCase(),
                    createProviderRowMapper(),
                    createAnalyticsTracker(),
                    new app.analytics4.ScreenTracker(),
                    createDetailImageMapper(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        /**
         * Uses the series overview requirements, not createOverviewRequirements, unlike the
         * episode, movie, clip, program and video row factories.
         */
        private continuerow.ContinueWatchingRowFactory createContinueWatchingRowFactory() {
            return new continuerow.ContinueWatchingRowFactory(
                    createSeriesOverviewRequirements(),
                    createGetContinueWatchingUseCase(),
                    createContentAccessChecker()
            );
        }

        private install.GetInstallReferrerUseCase createGetInstallReferrerUseCase() {
            return new install.GetInstallReferrerUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.installReferrerRepository())
            );
        }

        private profiles.GetProfileUseCase createGetProfileUseCase() {
            return new profiles.GetProfileUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository())
            );
        }

        private ProviderRowMapper createProviderRowMapper() {
            return new ProviderRowMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    new providerimages.ProviderLogoMapper(),
                    createTileImageRowMapper(),
                    createTimeFormatter()
            );
        }

        private seriesoverview.SeriesOverviewRequirements createSeriesOverviewRequirements() {
            return new seriesoverview.SeriesOverviewRequirements(
                    createSeriesRowMapper(),
                    createSeriesDateMapper(),
                    createUserPrefs(),
                    createAnalyticsTracker(),
                    new app.analytics4.ScreenTracker(),
                    new rowanalytics.RowImpressionMapper(),
                    new rowanalytics.RowClickMapper(),
                    createSeriesModelRowMapper(),
                    new seriesinfo.SeasonLabelMapper()
            );
        }

        private app.config2.AppConfigUseCase createAppConfigUseCase() {
            return new app.config2.AppConfigUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.appConfigRepository())
            );
        }

        /**
         * Takes both the auth cache and the profile repository. Many preference helpers build
         * their own copy of it.
         */
        private app.auth4.GetProfileIdUseCase createGetProfileIdUseCase() {
            return new app.auth4.GetProfileIdUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache()),
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository())
            );
        }

        private tiles.TileImageMapper createTileImageMapper() {
            return new tiles.TileImageMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    new tilelayout.TileAspectRatioProvider(),
                    createTileConfigProvider()
            );
        }

        private SeriesRowMapper createSeriesRowMapper() {
            return new SeriesRowMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createSeriesModelRowMapper(),
                    new seriesmapping.SeriesLabelMapper(),
                    new seriesinfo.SeasonLabelMapper()
            );
        }

        /**
         * Takes no AuthGuard, and nothing it builds may take one. AuthGuard reaches this method
         * through LogOutUseCase and SyncProfileUseCase, so a guard here would loop back to
         * createAuthGuard.
         */
        private app.auth4.EnsureLoggedInUseCase createEnsureLoggedInUseCase() {
            return new app.auth4.EnsureLoggedInUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache()),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    createAuthSessionRestorer()
            );
        }

        private profiles.GetProfilesUseCase createGetProfilesUseCase() {
            return new profiles.GetProfilesUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository())
            );
        }

        private channellist.ChannelTileMapper createChannelTileMapper() {
            return new channellist.ChannelTileMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    new tilelayout.TileAspectRatioProvider()
            );
        }

        private recentrow.RecentRowFactory createRecentRowFactory() {
            return new recentrow.RecentRowFactory(
                    createSeriesOverviewRequirements(),
                    createGetRecentlyWatchedUseCase(),
                    createContentAccessChecker()
            );
        }

        /**
         * Shares no instance with createAccessTokenProvider. Both build their own
         * GetValidAccessTokenUseCase from the same auth cache and app settings getters.
         */
        private app.auth4.GetBearerAccessTokenUseCase createGetBearerAccessTokenUseCase() {
            return new app.auth4.GetBearerAccessTokenUseCase(
                    createGetValidAccessTokenUseCase(),
                    new token.TokenResponseMapper()
            );
        }

        /**
         * Built from the same user init repository getter and a new AuthGuard, like the other
         * UserInit* helpers. Each helper is a separate object.
         */
        private startup.UserInitStartupLoader createUserInitStartupLoader() {
            return new startup.UserInitStartupLoader(
                    Preconditions.checkNotNullFromComponent(dependencies.userInitRepository()),
                    createAuthGuard()
            );
        }

        private sync.SyncEventsUseCase createSyncEventsUseCase() {
            return new sync.SyncEventsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.syncListener())
            );
        }

        private seriesdates.SeriesDateMapper createSeriesDateMapper() {
            return new seriesdates.SeriesDateMapper(
                    createTimeFormatter(),
                    new formatting.ClockTimeFormatter()
            );
        }

        private app.config2.DefaultFlagLookup createDefaultFlagLookup() {
            return new app.config2.DefaultFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        private config.UserInitUpdater createUserInitUpdater() {
            return new config.UserInitUpdater(
                    Preconditions.checkNotNullFromComponent(dependencies.userInitRepository()),
                    createAuthGuard()
            );
        }

        private sync.SyncStateUseCase createSyncStateUseCase() {
            return new sync.SyncStateUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.syncListener())
            );
        }

        private livetiles.IxriLinProgressMapper createIxriLinProgressMapper() {
            return new livetiles.IxriLinProgressMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    new formatting.ClockTimeFormatter(),
                    createTimeFormatter()
            );
        }

        /**
         * Used only by the startup use case. It has its own GetValidAccessTokenUseCase, separate
         * from the one inside any AuthGuard.
         */
        private startup.AccessTokenProvider createAccessTokenProvider() {
            return new startup.AccessTokenProvider(
                    createGetValidAccessTokenUseCase(),
                    new startupmapping.AccessTokenMapper()
            );
        }

        private app.auth4.GetValidAccessTokenUseCase createGetValidAccessTokenUseCase() {
            return new app.auth4.GetValidAccessTokenUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache()),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private input.InputMethodHelper createInputMethodHelper() {
            return new input.InputMethodHelper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private channels.RefreshChannelCacheUseCase createRefreshChannelCacheUseCase() {
            return new channels.RefreshChannelCacheUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.channelCacheRepository())
            );
        }

        private customer.GetCustomerUseCase createGetCustomerUseCase() {
            return new customer.GetCustomerUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.customerRepository())
            );
        }

        private message.GetMessageUseCase createGetMessageUseCase() {
            return new message.GetMessageUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.messageRepository())
            );
        }

        private content.GetWatchlistContentUseCase createGetWatchlistContentUseCase() {
            return new content.GetWatchlistContentUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    createAuthGuard()
            );
        }

        /**
         * The AuthGuard and ContinueAuthGrantForProfile here are separate. The guard's own
         * restorer builds further ContinueAuthGrantForProfile instances.
         */
        private ProfileAuthenticator createProfileAuthenticator() {
            return new ProfileAuthenticator(
                    createAuthGuard(),
                    createContinueAuthGrantForProfile()
            );
        }

        private GetProfileState createGetProfileState() {
            return new GetProfileState(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private series.GetSeriesUseCase createGetSeriesUseCase() {
            return new series.GetSeriesUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.seriesRepository()),
                    createAuthGuard()
            );
        }

        private epgusecase.GetEpgChannelsUseCase createGetEpgChannelsUseCase() {
            return new epgusecase.GetEpgChannelsUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.epgRepository())
            );
        }

        private app.di.repository.ProfileTimestampReset createProfileTimestampReset() {
            return new app.di.repository.ProfileTimestampReset(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        /**
         * Builds its own LoginSessionHandler and AutoSelectProfileUseCase. The password
         * authenticator builds a second, independent set.
         */
        private app.auth4.DeviceGrantAuthenticator createDeviceGrantAuthenticator() {
            return new app.auth4.DeviceGrantAuthenticator(
                    Preconditions.checkNotNullFromComponent(dependencies.deviceGrantRepository()),
                    createLoginSessionHandler(),
                    new token.TokenResponseMapper(),
                    createAutoSelectProfileUseCase()
            );
        }

        private app.di.repository.BooleanPreferenceSetter createBooleanPreferenceSetter() {
            return new app.di.repository.BooleanPreferenceSetter(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private app.watchnext.WatchNextProgressSaver createWatchNextProgressSaver() {
            return new app.watchnext.WatchNextProgressSaver(
                    Preconditions.checkNotNullFromComponent(dependencies.watchNextRepository())
            );
        }

        private epgusecase.GetEpgDaysUseCase createGetEpgDaysUseCase() {
            return new epgusecase.GetEpgDaysUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.epgRepository())
            );
        }

        private app.auth4.GetRefreshTokenUseCase createGetRefreshTokenUseCase() {
            return new app.auth4.GetRefreshTokenUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache()),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private app.auth4.PasswordGrantAuthenticator createPasswordGrantAuthenticator() {
            return new app.auth4.PasswordGrantAuthenticator(
                    Preconditions.checkNotNullFromComponent(dependencies.passwordGrantRepository()),
                    createLoginSessionHandler(),
                    new token.TokenResponseMapper(),
                    createAutoSelectProfileUseCase()
            );
        }

        private app.di.repository.RemoveRecentItem createRemoveRecentItem() {
            return new app.di.repository.RemoveRecentItem(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private video.GetVideoUseCase createGetVideoUseCase() {
            return new video.GetVideoUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        private parentalcontrol.GetParentalControlUseCase createGetParentalControlUseCase() {
            return new parentalcontrol.GetParentalControlUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.parentalControlRepository()),
                    createAuthGuard()
            );
        }

        /**
         * Wraps a fresh GetEpgDaysUseCase, so it does not share state with a GetEpgDaysUseCase
         * built for another screen.
         */
        private epgusecase.GetEpgTodayUseCase createGetEpgTodayUseCase() {
            return new epgusecase.GetEpgTodayUseCase(
                    createGetEpgDaysUseCase()
            );
        }

        /**
         * Builds two ContinueAuthGrantForProfile instances: one directly and one inside
         * createAutoSelectProfileUseCase. Each has its own AuthSessionStore over the auth cache.
         * Its dependencies must not reach createAuthGuard, because createAuthGuard calls this
         * method.
         */
        private app.auth4.AuthSessionRestorer createAuthSessionRestorer() {
            return new app.auth4.AuthSessionRestorer(
                    Preconditions.checkNotNullFromComponent(dependencies.refreshTokenRepository()),
                    createLoginSessionHandler(),
                    createAutoSelectProfileUseCase(),
                    createContinueAuthGrantForProfile(),
                    new token.TokenResponseMapper(),
                    createGetRefreshTokenUseCase(),
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.authCache())
            );
        }

        private StringPreferenceSetter createStringPreferenceSetter() {
            return new StringPreferenceSetter(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        /**
         * Each tracker gets its own EventLogger and ErrorTracker. Nothing here makes two trackers
         * share them.
         */
        private analytics.AnalyticsTracker createAnalyticsTracker() {
            return new analytics.AnalyticsTracker(
                    new analytics.EventLogger(),
                    new analytics.ErrorTracker()
            );
        }

        private content.ContentAccessChecker createContentAccessChecker() {
            return new content.ContentAccessChecker(
                    createUserPrefs()
            );
        }

        private app.config2.OnFlagLookup createOnFlagLookup() {
            return new app.config2.OnFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        /**
         * Receives both the channel cache repository directly and a ClearEpgCacheUseCase, which
         * reads the content and EPG repositories. Its SessionResetter is separate from the one in
         * createResetProfileSession. Through createSyncProfileUseCase it also builds an
         * AuthSessionRestorer. createAuthGuard calls this method, so nothing below it may call
         * createAuthGuard or createLogOutUseCase.
         */
        private app.auth4.LogOutUseCase createLogOutUseCase() {
            return new app.auth4.LogOutUseCase(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.authCache()),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.cacheClearer()),
                    createBrazeLogOutHandler(),
                    Preconditions.checkNotNullFromComponent(dependencies.logOutCallback()),
                    new app.session.SessionResetter(),
                    createClearProfilesUseCase(),
                    createClearActiveProfileUseCase(),
                    createSyncProfileUseCase(),
                    createClearPreferences(),
                    Preconditions.checkNotNullFromComponent(dependencies.channelCacheRepository()),
                    createClearEpgCacheUseCase()
            );
        }

        /**
         * Builds an AppConfigUseCase alongside the heartbeat service and its own AuthGuard.
         */
        private heartbeatusecase.SendHeartbeatUseCase createSendHeartbeatUseCase() {
            return new heartbeatusecase.SendHeartbeatUseCase(
                    createAppConfigUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.heartbeatService()),
                    createAuthGuard()
            );
        }

        private formatting.DurationTextFormatter createDurationTextFormatter() {
            return new formatting.DurationTextFormatter(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        private video.GetVideosUseCase createGetVideosUseCase() {
            return new video.GetVideosUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        private tvmode.TvModeTitleMapper createTvModeTitleMapper() {
            return new tvmode.TvModeTitleMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        private crash.CrashReporter createCrashReporter() {
            return new crash.CrashReporter(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private SearchOptionSetter createSearchOptionSetter() {
            return new SearchOptionSetter(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private app.config2.AppConfigFetcher createAppConfigFetcher() {
            return new app.config2.AppConfigFetcher(
                    Preconditions.checkNotNullFromComponent(dependencies.appConfigRepository())
            );
        }

        private app.config2.PlainFlagLookup createPlainFlagLookup() {
            return new app.config2.PlainFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        private app.config2.OffPlainFlagLookup createOffPlainFlagLookup() {
            return new app.config2.OffPlainFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        private app.di.repository.GetProfileItems createGetProfileItems() {
            return new app.di.repository.GetProfileItems(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private GetSearchOption createGetSearchOption() {
            return new GetSearchOption(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private braze.BrazeLogOutHandler createBrazeLogOutHandler() {
            return new braze.BrazeLogOutHandler(
                    Preconditions.checkNotNullFromComponent(dependencies.brazeRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private app.config2.CurrentTimeFetcher createCurrentTimeFetcher() {
            return new app.config2.CurrentTimeFetcher(
                    Preconditions.checkNotNullFromComponent(dependencies.currentTimeRepository())
            );
        }

        private tvmode.TvModeDescriptionMapper createTvModeDescriptionMapper() {
            return new tvmode.TvModeDescriptionMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        private detailinfo.DetailMetadataMapper createDetailMetadataMapper() {
            return new detailinfo.DetailMetadataMapper(
                    createImageUrlBuilder(),
                    createTimeFormatter(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        /**
         * Uses its own SessionResetter, separate from the one passed to LogOutUseCase.
         */
        private ResetProfileSession createResetProfileSession() {
            return new ResetProfileSession(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    new app.session.SessionResetter(),
                    createGetProfileIdUseCase()
            );
        }

        private epgusecase.ClearEpgCacheUseCase createClearEpgCacheUseCase() {
            return new epgusecase.ClearEpgCacheUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.epgRepository())
            );
        }

        /**
         * Holds the auth cache alongside an AuthGuard, which also reads that cache through its own
         * collaborators.
         */
        private customer.RefreshCustomerUseCase createRefreshCustomerUseCase() {
            return new customer.RefreshCustomerUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.customerRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.authCache())
            );
        }

        private app.config2.SecondOffFlagLookup createSecondOffFlagLookup() {
            return new app.config2.SecondOffFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        private programrow.ProgramRowFactory createProgramRowFactory() {
            return new programrow.ProgramRowFactory(
                    createOverviewRequirements(),
                    createGetProgramsUseCase(),
                    createContentAccessChecker()
            );
        }

        private SetChannelVisibility createSetChannelVisibility() {
            return new SetChannelVisibility(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    createGetProfileIdUseCase()
            );
        }

        private profiles.ClearProfilesUseCase createClearProfilesUseCase() {
            return new profiles.ClearProfilesUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository())
            );
        }

        /**
         * Builds one AuthGuard, inside RefreshCustomerUseCase. The EnsureLoggedInUseCase next to
         * it builds its own AuthSessionRestorer.
         */
        private customer.GetCurrentCustomerUseCase createGetCurrentCustomerUseCase() {
            return new customer.GetCurrentCustomerUseCase(
                    createEnsureLoggedInUseCase(),
                    createRefreshCustomerUseCase()
            );
        }

        private watchlist.IsOnWatchlistUseCase createIsOnWatchlistUseCase() {
            return new watchlist.IsOnWatchlistUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.watchlistRepository()),
                    createAuthGuard()
            );
        }

        /**
         * The ClearEpgCacheUseCase, ClearPreferences and SyncProfileUseCase here are separate
         * instances from the same kinds inside LogOutUseCase. Its FeatureFlagProvider brings
         * another AuthGuard.
         */
        private navigation.ProfileNavigationResolver createProfileNavigationResolver() {
            return new navigation.ProfileNavigationResolver(
                    createUserInitFetcher(),
                    createFeatureFlagProvider(),
                    createClearEpgCacheUseCase(),
                    createClearPreferences(),
                    createSyncProfileUseCase()
            );
        }

        /**
         * This is the link that puts a second AuthSessionRestorer under every AuthGuard:
         * LogOutUseCase builds this, and EnsureLoggedInUseCase builds the restorer.
         */
        private sync.SyncProfileUseCase createSyncProfileUseCase() {
            return new sync.SyncProfileUseCase(
                    createEnsureLoggedInUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.syncListener()),
                    createGetPreferenceForProfile(),
                    createProfileSettingUpdater()
            );
        }

        private app.di.repository.ClearPreferences createClearPreferences() {
            return new app.di.repository.ClearPreferences(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private content.GetContentUseCase createGetContentUseCase() {
            return new content.GetContentUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    createAuthGuard()
            );
        }

        private content.GetContinueWatchingUseCase createGetContinueWatchingUseCase() {
            return new content.GetContinueWatchingUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    createAuthGuard()
            );
        }

        /**
         * Built separately for the splash and login screens. Each copy has its own
         * UserInitFetcher, SyncProfileUseCase and FeatureFlagProvider.
         */
        private navigation.StartNavigationResolver createStartNavigationResolver() {
            return new navigation.StartNavigationResolver(
                    createUserInitFetcher(),
                    createSyncProfileUseCase(),
                    createFeatureFlagProvider(),
                    createGetProfileItems()
            );
        }

        private profiles.IsKidsProfileUseCase createIsKidsProfileUseCase() {
            return new profiles.IsKidsProfileUseCase(
                    createEnsureLoggedInUseCase()
            );
        }

        private profiles.ClearActiveProfileUseCase createClearActiveProfileUseCase() {
            return new profiles.ClearActiveProfileUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository())
            );
        }

        private channels.GetChannelsUseCase createGetChannelsUseCase() {
            return new channels.GetChannelsUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.channelRepository()),
                    createGetPreferenceForProfile()
            );
        }

        private content.GetRecentlyWatchedUseCase createGetRecentlyWatchedUseCase() {
            return new content.GetRecentlyWatchedUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    createAuthGuard()
            );
        }

        /**
         * Gets both a GetBooleanPreference and a BooleanPreferenceSetter over the same repository
         * getter. It also gets EnsureLoggedInUseCase twice: once directly and once inside
         * IsKidsProfileUseCase.
         */
        private genrerows.GenreRowsFactory createGenreRowsFactory() {
            return new genrerows.GenreRowsFactory(
                    createGenreRowMapper(),
                    createUserInitFetcher(),
                    createUserInitStatusChecker(),
                    createGetBooleanPreference(),
                    createBooleanPreferenceSetter(),
                    createIsKidsProfileUseCase(),
                    createGetProfilesUseCase(),
                    createUserPrefs(),
                    createEnsureLoggedInUseCase()
            );
        }

        private DeviceGrantRequester createDeviceGrantRequester() {
            return new DeviceGrantRequester(
                    Preconditions.checkNotNullFromComponent(dependencies.deviceGrantRepository())
            );
        }

        private app.whatsnew2.WhatsNewSeenWriter createWhatsNewSeenWriter() {
            return new app.whatsnew2.WhatsNewSeenWriter(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private channels.GetChannelUseCase createGetChannelUseCase() {
            return new channels.GetChannelUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.channelRepository())
            );
        }

        private OnOnlyFlagLookup createOnOnlyFlagLookup() {
            return new OnOnlyFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        private rowmapping.GenreRowMapper createGenreRowMapper() {
            return new rowmapping.GenreRowMapper(
                    new genres.GenreMapper()
            );
        }

        private UpdateProfileSetting createUpdateProfileSetting() {
            return new UpdateProfileSetting(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private screen.ScreenSizeProvider createScreenSizeProvider() {
            return new screen.ScreenSizeProvider(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private channels.GetChannelConfigUseCase createGetChannelConfigUseCase() {
            return new channels.GetChannelConfigUseCase(
                    createAppConfigUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.channelConfigRepository())
            );
        }

        /**
         * Arguments are positional and several share the same shape, so order must follow the
         * AppStartupUseCase constructor. One call builds seven AuthGuard instances: one directly,
         * plus one through each of the six flag lookups (ValueFlagLookup inside
         * StartupFlagsChecker, Plain, Default, OnWide, Off and OnOnly).
         */
        private startup.AppStartupUseCase createAppStartupUseCase() {
            return new startup.AppStartupUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.deviceOsProvider()),
                    new startupmapping.DeviceInfoMapper(),
                    Preconditions.checkNotNullFromComponent(dependencies.startupRepository()),
                    createAccessTokenProvider(),
                    createLastActiveSetter(),
                    createGetPreferenceForProfile(),
                    createStartupFlagsChecker(),
                    Preconditions.checkNotNullFromComponent(dependencies.appVersion()),
                    createPlainFlagLookup(),
                    createDefaultFlagLookup(),
                    createOnFlagLookupWide(),
                    createGetTimestampPreference(),
                    new startupmapping.StartupResultMapper(),
                    createOffFlagLookup(),
                    createOnOnlyFlagLookup(),
                    createCheckVersionUseCase(),
                    createGetInstallReferrerUseCase(),
                    createEnsureLoggedInUseCase()
            );
        }

        private videosection.VideoSectionFactory createVideoSectionFactory() {
            return new videosection.VideoSectionFactory(
                    createOverviewRequirements(),
                    createGetVideosUseCase()
            );
        }

        private subtitlelabels.SubtitleLabelMapper createSubtitleLabelMapper() {
            return new subtitlelabels.SubtitleLabelMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        private rowmapping.RowTypeResolver createRowTypeResolver() {
            return new rowmapping.RowTypeResolver(
                    new rowmapping.RowTypeMapper()
            );
        }

        private channels.GetChannelNumbersUseCase createGetChannelNumbersUseCase() {
            return new channels.GetChannelNumbersUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.channelNumberRepository())
            );
        }

        private app.di.repository.LastActiveSetter createLastActiveSetter() {
            return new app.di.repository.LastActiveSetter(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private programsection.ProgramSectionFactory createProgramSectionFactory() {
            return new programsection.ProgramSectionFactory(
                    createOverviewRequirements(),
                    createGetProgramsUseCase()
            );
        }

        private app.format.TimeFormatter createTimeFormatter() {
            return new app.format.TimeFormatter(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private bannerrows.BannerRowFactory createBannerRowFactory() {
            return new bannerrows.BannerRowFactory(
                    createBannerRowMapper()
            );
        }

        private content.GetContentPageUseCase createGetContentPageUseCase() {
            return new content.GetContentPageUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    createAuthGuard(),
                    createGetPreferenceForProfile()
            );
        }

        private app.config2.OnFlagLookupWide createOnFlagLookupWide() {
            return new app.config2.OnFlagLookupWide(
                    createFeatureFlagProvider()
            );
        }

        private watchlistsection.WatchlistSectionFactory createWatchlistSectionFactory() {
            return new watchlistsection.WatchlistSectionFactory(
                    createOverviewRequirements(),
                    createGetWatchlistContentUseCase()
            );
        }

        private seriesrow.SeriesRowFactory createSeriesRowFactory() {
            return new seriesrow.SeriesRowFactory(
                    createSeriesOverviewRequirements(),
                    createGetSeriesEpisodesUseCase(),
                    createContentAccessChecker()
            );
        }

        private rowmapping.BannerRowMapper createBannerRowMapper() {
            return new rowmapping.BannerRowMapper(
                    new banners.BannerStyleMapper(),
                    createRowTypeResolver()
            );
        }

        private channels.GetFavoriteChannelsUseCase createGetFavoriteChannelsUseCase() {
            return new channels.GetFavoriteChannelsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.channelFavoritesRepository()),
                    createAuthGuard()
            );
        }

        private watchlist.RemoveFromWatchlistUseCase createRemoveFromWatchlistUseCase() {
            return new watchlist.RemoveFromWatchlistUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.watchlistRepository())
            );
        }

        private app.placement2.ContinueWatchingSectionFactory createContinueWatchingSectionFactory() {
            return new app.placement2.ContinueWatchingSectionFactory(
                    createSeriesOverviewRequirements(),
                    createGetContinueWatchingUseCase()
            );
        }

        private AuthSessionStore createAuthSessionStore() {
            return new AuthSessionStore(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache())
            );
        }

        private epgtile.EpgTileImageMapper createEpgTileImageMapper() {
            return new epgtile.EpgTileImageMapper(
                    createIxriLinProgressMapper()
            );
        }

        private channels.ClearChannelCacheUseCase createClearChannelCacheUseCase() {
            return new channels.ClearChannelCacheUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.channelCacheRepository())
            );
        }

        /**
         * Reads through the preferences repository with its own GetProfileIdUseCase. Many use
         * cases build a separate copy.
         */
        private app.di.repository.GetPreferenceForProfile createGetPreferenceForProfile() {
            return new app.di.repository.GetPreferenceForProfile(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    createGetProfileIdUseCase()
            );
        }

        private recentsection.RecentSectionFactory createRecentSectionFactory() {
            return new recentsection.RecentSectionFactory(
                    createSeriesOverviewRequirements(),
                    createGetRecentlyWatchedUseCase()
            );
        }

        private UpdateAuthUser createUpdateAuthUser() {
            return new UpdateAuthUser(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache()),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        /**
         * Builds a TileMapper through EpgTileContentMapper and a IxriLinProgressMapper through
         * EpgTileImageMapper. It also builds its own AnalyticsTracker and a UserInitUpdater and
         * UserInitCountFetcher pair.
         */
        private epgtile.EpgTileMapper createEpgTileMapper() {
            return new epgtile.EpgTileMapper(
                    createEpgTileContentMapper(),
                    createEpgTileImageMapper(),
                    createAnalyticsTracker(),
                    new progress.ProgressCalculator(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createUserInitUpdater(),
                    createUserInitCountFetcher()
            );
        }

        private channels.GetChannelByNumberUseCase createGetChannelByNumberUseCase() {
            return new channels.GetChannelByNumberUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.channelNumberRepository()),
                    createGetPreferenceForProfile()
            );
        }

        private series.GetSeriesEpisodesUseCase createGetSeriesEpisodesUseCase() {
            return new series.GetSeriesEpisodesUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.seriesRepository()),
                    createAuthGuard()
            );
        }

        private seriessection.SeriesSectionFactory createSeriesSectionFactory() {
            return new seriessection.SeriesSectionFactory(
                    createSeriesOverviewRequirements(),
                    createGetSeriesEpisodesUseCase()
            );
        }

        private homeconfig.HomeConfigProvider createHomeConfigProvider() {
            return new homeconfig.HomeConfigProvider(
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private epgtile.EpgTileContentMapper createEpgTileContentMapper() {
            return new epgtile.EpgTileContentMapper(
                    createTileMapper()
            );
        }

        private watchlist.GetWatchlistUseCase createGetWatchlistUseCase() {
            return new watchlist.GetWatchlistUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.watchlistRepository())
            );
        }

        /**
         * Built separately for the home and app status screens. The two refreshers share only what
         * the app component returns.
         */
        private app.di.repository.EpgRefresher createEpgRefresher() {
            return new app.di.repository.EpgRefresher(
                    createEnsureLoggedInUseCase(),
                    createGetPreferenceForProfile(),
                    createGetLastActiveTime(),
                    createProfileValueWriter(),
                    createGetChannelNumbersUseCase()
            );
        }

        private episodesection.EpisodeSectionFactory createEpisodeSectionFactory() {
            return new episodesection.EpisodeSectionFactory(
                    createOverviewRequirements(),
                    createGetEpisodesUseCase()
            );
        }

        private profiles.UpdateProfileUseCase createUpdateProfileUseCase() {
            return new profiles.UpdateProfileUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository()),
                    createEnsureLoggedInUseCase()
            );
        }

        /**
         * Builds its own UpdateAuthUser over the auth cache and preferences repository.
         */
        private auth.LoginSessionHandler createLoginSessionHandler() {
            return new auth.LoginSessionHandler(
                    Preconditions.checkNotNullFromComponent(dependencies.customerRepository()),
                    createUpdateAuthUser(),
                    new token.TokenResponseMapper()
            );
        }

        /**
         * Builds an AuthGuard. For that reason nothing reached from createAuthGuard may build a
         * FeatureFlagProvider or any flag lookup.
         */
        private app.config2.FeatureFlagProvider createFeatureFlagProvider() {
            return new app.config2.FeatureFlagProvider(
                    Preconditions.checkNotNullFromComponent(dependencies.featureFlagsRepository()),
                    createAuthGuard()
            );
        }

        private app.config2.UserInitFetcher createUserInitFetcher() {
            return new app.config2.UserInitFetcher(
                    Preconditions.checkNotNullFromComponent(dependencies.userInitRepository()),
                    createAuthGuard()
            );
        }

        private moviesection.MovieSectionFactory createMovieSectionFactory() {
            return new moviesection.MovieSectionFactory(
                    createOverviewRequirements(),
                    createGetMoviesUseCase()
            );
        }

        private presentation.upsell.UpsellButtonTextMapper createUpsellButtonTextMapper() {
            return new presentation.upsell.UpsellButtonTextMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        /**
         * Builds its own ContinueAuthGrantForProfile, so a restorer that also builds one directly
         * holds two.
         */
        private app.auth4.AutoSelectProfileUseCase createAutoSelectProfileUseCase() {
            return new app.auth4.AutoSelectProfileUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository()),
                    createContinueAuthGrantForProfile()
            );
        }

        private epgusecase.GetEpgProgramsUseCase createGetEpgProgramsUseCase() {
            return new epgusecase.GetEpgProgramsUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.epgRepository())
            );
        }

        private content.GetEpisodesUseCase createGetEpisodesUseCase() {
            return new content.GetEpisodesUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    createAuthGuard()
            );
        }

        private clipsection.ClipSectionFactory createClipSectionFactory() {
            return new clipsection.ClipSectionFactory(
                    createOverviewRequirements(),
                    createGetClipsUseCase()
            );
        }

        private presentation.upsell.UpsellDescriptionMapper createUpsellDescriptionMapper() {
            return new presentation.upsell.UpsellDescriptionMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        /**
         * Each instance gets its own AuthSessionStore. Stores built here all wrap whatever the
         * auth cache getter returns.
         */
        private app.auth4.ContinueAuthGrantForProfile createContinueAuthGrantForProfile() {
            return new app.auth4.ContinueAuthGrantForProfile(
                    Preconditions.checkNotNullFromComponent(dependencies.profileGrantRepository()),
                    new token.TokenResponseMapper(),
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository()),
                    createAuthSessionStore()
            );
        }

        private epgusecase.GetEpgProgramDetailsUseCase createGetEpgProgramDetailsUseCase() {
            return new epgusecase.GetEpgProgramDetailsUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.epgRepository())
            );
        }

        private content.GetMoviesUseCase createGetMoviesUseCase() {
            return new content.GetMoviesUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.contentRepository()),
                    createAuthGuard()
            );
        }

        private programguide.LoadGuideChannelsUseCase createLoadGuideChannelsUseCase() {
            return new programguide.LoadGuideChannelsUseCase(
                    createGetGuideChannelsUseCase(),
                    createGetGuideChannelListUseCase()
            );
        }

        private presentation.upsell.UpsellFeatureTitleColoredMapper createUpsellFeatureTitleColoredMapper() {
            return new presentation.upsell.UpsellFeatureTitleColoredMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private videorow.VideoRowFactory createVideoRowFactory() {
            return new videorow.VideoRowFactory(
                    createOverviewRequirements(),
                    createGetVideosUseCase(),
                    createContentAccessChecker(),
                    createGetVideoDetailsUseCase()
            );
        }

        private startup.StartupMessageProvider createStartupMessageProvider() {
            return new startup.StartupMessageProvider(
                    createGetMessageUseCase()
            );
        }

        private video.GetClipsUseCase createGetClipsUseCase() {
            return new video.GetClipsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        private epg.EpgDayProvider createEpgDayProvider() {
            return new epg.EpgDayProvider(
                    new epgmapping.EpgDayMapper()
            );
        }

        private presentation.upsell.UpsellMapper createUpsellMapper() {
            return new presentation.upsell.UpsellMapper(
                    createUpsellButtonTextMapper(),
                    createUpsellDescriptionMapper()
            );
        }

        private profiles.CreateProfileUseCase createCreateProfileUseCase() {
            return new profiles.CreateProfileUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository())
            );
        }

        private app.di.repository.SecondsSinceLastActive createSecondsSinceLastActive() {
            return new app.di.repository.SecondsSinceLastActive(
                    createGetLastActiveTime()
            );
        }

        private app.config2.UserInitRefresher createUserInitRefresher() {
            return new app.config2.UserInitRefresher(
                    Preconditions.checkNotNullFromComponent(dependencies.userInitRepository()),
                    createAuthGuard()
            );
        }

        private upsellstate.UpsellImageLoader createUpsellImageLoader() {
            return new upsellstate.UpsellImageLoader(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private presentation.upsell.UpsellHeaderMapper createUpsellHeaderMapper() {
            return new presentation.upsell.UpsellHeaderMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        private epgmapping.EpgTimeTextMapper createEpgTimeTextMapper() {
            return new epgmapping.EpgTimeTextMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        private epgusecase.GetEpgChannelProgramsUseCase createGetEpgChannelProgramsUseCase() {
            return new epgusecase.GetEpgChannelProgramsUseCase(
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.epgRepository())
            );
        }

        private app.whatsnew2.GetWhatsNewUseCase createGetWhatsNewUseCase() {
            return new app.whatsnew2.GetWhatsNewUseCase(
                    createEnsureLoggedInUseCase(),
                    createAuthGuard(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.whatsNewSource())
            );
        }

        /**
         * Combines four mappers. Only UpsellFeatureMapper is created with new here; the other
         * three come from create methods.
         */
        private app.player3.UpsellStateMapper createUpsellStateMapper() {
            return new app.player3.UpsellStateMapper(
                    createUpsellHeaderMapper(),
                    createUpsellFeatureTitleMapper(),
                    createUpsellTitleMapper(),
                    new upsellfeatures.UpsellFeatureMapper()
            );
        }

        private presentation.upsell.UpsellTitleMapper createUpsellTitleMapper() {
            return new presentation.upsell.UpsellTitleMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        private video.GetVideoDetailsUseCase createGetVideoDetailsUseCase() {
            return new video.GetVideoDetailsUseCase(
                    Preconditions.checkNotNullFromComponent(dependencies.videoDataSource()),
                    createAuthGuard()
            );
        }

        private app.di.repository.GetLastActiveTime createGetLastActiveTime() {
            return new app.di.repository.GetLastActiveTime(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private app.config2.ValueFlagLookup createValueFlagLookup() {
            return new app.config2.ValueFlagLookup(
                    createFeatureFlagProvider()
            );
        }

        /**
         * Builds its own SimpleFlagLookup. PlaybackNavViewModel therefore holds two
         * SimpleFlagLookup instances, each with its own FeatureFlagProvider and AuthGuard.
         */
        private upsellstate.UpsellFlagChecker createUpsellFlagChecker() {
            return new upsellstate.UpsellFlagChecker(
                    createSimpleFlagLookup()
            );
        }

        private presentation.upsell.UpsellFeatureTitleMapper createUpsellFeatureTitleMapper() {
            return new presentation.upsell.UpsellFeatureTitleMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createUpsellFeatureTitleColoredMapper()
            );
        }

        private profiles.DeleteProfileUseCase createDeleteProfileUseCase() {
            return new profiles.DeleteProfileUseCase(
                    createAuthGuard(),
                    createEnsureLoggedInUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.profileRepository())
            );
        }

        private app.di.repository.GetBooleanPreference createGetBooleanPreference() {
            return new app.di.repository.GetBooleanPreference(
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private app.auth4.ProfileChangeDetector createProfileChangeDetector() {
            return new app.auth4.ProfileChangeDetector(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache())
            );
        }

        private softkeyboard.KeyboardVisibilityHelper createKeyboardVisibilityHelper() {
            return new softkeyboard.KeyboardVisibilityHelper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private presentation.upsell.UpsellSeriesMapper createUpsellSeriesMapper() {
            return new presentation.upsell.UpsellSeriesMapper(
                    createUpsellButtonTextMapper(),
                    createUpsellSeriesDescriptionMapper()
            );
        }

        private detailinfo.DetailAccessChecker createDetailAccessChecker() {
            return new detailinfo.DetailAccessChecker(
                    createUserPrefs(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        private app.di.repository.ProfileValueWriter createProfileValueWriter() {
            return new app.di.repository.ProfileValueWriter(
                    createGetProfileIdUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.preferencesRepository())
            );
        }

        private app.config2.UserInitStatusChecker createUserInitStatusChecker() {
            return new app.config2.UserInitStatusChecker(
                    createUserInitFetcher()
            );
        }

        private toast.ToastHelper createToastHelper() {
            return new toast.ToastHelper(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext())
            );
        }

        private presentation.upsell.UpsellSeriesDescriptionMapper createUpsellSeriesDescriptionMapper() {
            return new presentation.upsell.UpsellSeriesDescriptionMapper(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        @Override
        public about.AboutScreenViewModel createAboutScreen() {
            return new about.AboutScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources())
            );
        }

        @Override
        public deviceinfo.DeviceInfoViewModel createDeviceInfo() {
            return new deviceinfo.DeviceInfoViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createGetVideoPlaybackUseCase(),
                    createUserInitUpdater(),
                    createTileMapper(),
                    createUserInitCountFetcher()
            );
        }

        @Override
        public settingsnav.SettingsNavViewModel createSettingsNav() {
            return new settingsnav.SettingsNavViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createGetVideoProgressUseCase(),
                    createGetVideoDetailsUseCase()
            );
        }

        @Override
        public playbacknav.PlaybackNavViewModel createPlaybackNav() {
            // Builds two SimpleFlagLookup instances: one directly and one inside
            // createUpsellFlagChecker.
            return new playbacknav.PlaybackNavViewModel(
                    createLastActiveSetter(),
                    createGetSearchOption(),
                    createSearchOptionSetter(),
                    createSimpleFlagLookup(),
                    createUpsellFlagChecker(),
                    new subtitle.selection.DefaultSubtitleSelector(),
                    createSubtitleLabelMapper(),
                    new subtitle.selection.SubtitleNameFinder()
            );
        }

        /**
         * Serves both as a component method and as an internal dependency. Every call returns a
         * new UserPrefs over the auth cache, so callers of this method never get the instance held
         * by a view model.
         */
        @Override
        public profiles.UserPrefs createUserPrefs() {
            return new profiles.UserPrefs(
                    Preconditions.checkNotNullFromComponent(dependencies.authCache())
            );
        }

        @Override
        public onboarding.OnboardingViewModel createOnboarding() {
            return new onboarding.OnboardingViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    new onboardingsteps.OnboardingStepsProvider(),
                    new onboardingsteps.OnboardingImageProvider()
            );
        }

        /**
         * The two EPG providers each build their own EpgChannelRowMapper. The
         * StringPreferenceSetter and ChannelOrderProvider also read the preferences repository
         * independently.
         */
        @Override
        public adsconfig.AdsConfigViewModel createAdsConfig() {
            return new adsconfig.AdsConfigViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetEpgDaysUseCase(),
                    createGetEpgChannelsUseCase(),
                    new epgmapping.EpgScrollMapper(),
                    new app.player3.ErrorMessageMapper(),
                    createSyncEventsUseCase(),
                    new epgmapping.EpgFocusMapper(),
                    createEpgTimelineProvider(),
                    createEpgChannelProgramsProvider(),
                    createEpgProgramDetailsProvider(),
                    createEpgChannelRowsProvider(),
                    createEpgDayProvider(),
                    createAnalyticsTracker(),
                    createStringPreferenceSetter(),
                    createChannelOrderProvider()
            );
        }

        @Override
        public appnav.DownloadNavViewModel createDownloadNav() {
            return new appnav.DownloadNavViewModel();
        }

        @Override
        public emptystub.EmptyStubViewModel createEmptyStub() {
            return new emptystub.EmptyStubViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createIsOnWatchlistUseCase(),
                    createGetWatchlistUseCase(),
                    createRemoveFromWatchlistUseCase(),
                    createUserInitUpdater(),
                    createTileMapper(),
                    createUserInitCountFetcher()
            );
        }

        @Override
        public loginscreen.LoginScreenViewModel createLoginScreen() {
            return new loginscreen.LoginScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createEnsureLoggedInUseCase(),
                    createUpsellDescriptionMapper()
            );
        }

        @Override
        public searchscreen.SearchScreenViewModel createSearchScreen() {
            return new searchscreen.SearchScreenViewModel(
                    createProfileSettingSaver(),
                    createSetChannelVisibility(),
                    createUserPrefs(),
                    createGetPreferenceForProfile(),
                    createNextSequenceNumber(),
                    createStaleProfileCleaner()
            );
        }

        @Override
        public epgscreen.EpgScreenViewModel createEpgScreen() {
            return new epgscreen.EpgScreenViewModel(
                    createUserPrefs()
            );
        }

        /**
         * Holds four FeatureFlagProvider instances: one directly and one each inside
         * OnFlagLookupWide, OffFlagLookup and VariantFlagLookup. Each brings its own AuthGuard.
         */
        @Override
        public detailscreen.DetailScreenViewModel createDetailScreen() {
            return new detailscreen.DetailScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.appVersion()),
                    createEnsureLoggedInUseCase(),
                    createToastHelper(),
                    createAppInfoProvider(),
                    createGetPreferenceForProfile(),
                    createResetProfileSession(),
                    createLogOutUseCase(),
                    createSyncEventsUseCase(),
                    createIsKidsProfileUseCase(),
                    createGetProfilesUseCase(),
                    createGetBooleanPreference(),
                    createBooleanPreferenceSetter(),
                    createOnFlagLookupWide(),
                    createOffFlagLookup(),
                    createFeatureFlagProvider(),
                    Preconditions.checkNotNullFromComponent(dependencies.bannerManager()),
                    createVariantFlagLookup()
            );
        }

        @Override
        public mylist.MyListScreenViewModel createMyListScreen() {
            return new mylist.MyListScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetChannelByNumberUseCase(),
                    createGetChannelNumbersUseCase(),
                    createChannelTileMapper(),
                    createSyncEventsUseCase()
            );
        }

        @Override
        public profilescreen.ProfileScreenViewModel createProfileScreen() {
            return new profilescreen.ProfileScreenViewModel(
                    createSyncStateUseCase(),
                    createSyncEventsUseCase()
            );
        }

        @Override
        public cast.CastScreenViewModel createCastScreen() {
            return new cast.CastScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetSeriesEpisodesUseCase(),
                    createSeriesDateMapper(),
                    createProfileChangeDetector(),
                    createGetTrackedSeriesUseCase()
            );
        }

        /**
         * Holds several UserInit* helpers (startup loader, loader, count fetcher and status
         * checker), each built over the same repository getter with its own AuthGuard.
         */
        @Override
        public channelscreen.ChannelScreenViewModel createChannelScreen() {
            return new channelscreen.ChannelScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createStartupProfileChecker(),
                    createIsOnWatchlistUseCase(),
                    createAddToWatchlistUseCase(),
                    createDetailInfoMapper(),
                    createUserInitStartupLoader(),
                    createGetFavoriteChannelsUseCase(),
                    createUserInitLoader(),
                    createGetVideoUseCase(),
                    createGetRelatedVideosUseCase(),
                    createUserInitCountFetcher(),
                    createGetSeriesUseCase(),
                    createGetTrackedSeriesUseCase(),
                    createDetailAccessChecker(),
                    createDetailMetadataMapper(),
                    createSyncEventsUseCase(),
                    createUserPrefs(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createAnalyticsTracker(),
                    createDetailImageMapper(),
                    createUserInitStatusChecker(),
                    createIsKidsProfileUseCase(),
                    createDetailButtonConfig()
            );
        }

        @Override
        public playerscreen.PlayerScreenViewModel createPlayerScreen() {
            return new playerscreen.PlayerScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetChannelConfigUseCase(),
                    createGetChannelsUseCase(),
                    createChannelImageMapper(),
                    createClearChannelCacheUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createSyncEventsUseCase(),
                    createDetailImageMapper(),
                    new sessionstate.ClockProvider(),
                    createRefreshChannelCacheUseCase(),
                    createAnalyticsTracker(),
                    new images.ImageSizeProvider(),
                    createPosterImageMapper()
            );
        }

        @Override
        public appnav.RecordingScreenViewModel createRecordingScreen() {
            return new appnav.RecordingScreenViewModel();
        }

        @Override
        public payment.PaymentScreenViewModel createPaymentScreen() {
            return new payment.PaymentScreenViewModel(
                    createUpsellStateMapper(),
                    createUpdateCustomerPinUseCase(),
                    createAppConfigUseCase(),
                    createEnsureLoggedInUseCase()
            );
        }

        @Override
        public homescreen.HomeScreenViewModel createHomeScreen() {
            return new homescreen.HomeScreenViewModel(
                    createWhatsNewSeenWriter(),
                    createGetWhatsNewUseCase(),
                    createEnsureLoggedInUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.bannerManager())
            );
        }

        @Override
        public sport.SportScreenViewModel createSportScreen() {
            return new sport.SportScreenViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetDeviceInfoUseCase(),
                    new keyevents.KeyEventMapper(),
                    createLoadGuideChannelsUseCase(),
                    createIxriLinRowMapper(),
                    createUserInitFetcher()
            );
        }

        @Override
        public upsellstate.GenreScreenViewModel createGenreScreen() {
            return new upsellstate.GenreScreenViewModel(
                    new formatting.DateTimeFormatter(),
                    new app.flavor.DateMapper(),
                    new formatting.WeekdayFormatter()
            );
        }

        @Override
        public app.profile.viewmodel.ProfileCreateViewModel createProfileCreateViewModel() {
            return new app.profile.viewmodel.ProfileCreateViewModel(
                    createCreateProfileUseCase(),
                    createKeyboardVisibilityHelper(),
                    createSyncEventsUseCase(),
                    createAnalyticsTracker()
            );
        }

        @Override
        public terms.AcceptTermsViewModel createAcceptTermsViewModel() {
            return new terms.AcceptTermsViewModel(
                    createEnsureLoggedInUseCase(),
                    createGetCustomerUseCase()
            );
        }

        @Override
        public heartbeat.HeartbeatViewModel createHeartbeatViewModel() {
            return new heartbeat.HeartbeatViewModel(
                    createSendHeartbeatUseCase(),
                    new app.player3.ErrorMessageMapper()
            );
        }

        @Override
        public playnextscreen.PlayNextViewModel createPlayNextViewModel() {
            return new playnextscreen.PlayNextViewModel(
                    createUpdatePlayNextUseCase(),
                    createGetPlayNextUseCase(),
                    new app.playnext.PlayNextMapper()
            );
        }

        @Override
        public fenravo.FenraVoViewModel createFenraVoViewModel() {
            return new fenravo.FenraVoViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetCurrentCustomerUseCase(),
                    createGetSubscriptionUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.syncListener()),
                    createUpsellFeatureTitleColoredMapper(),
                    createGetChannelUseCase(),
                    createGetDeviceInfoUseCase()
            );
        }

        @Override
        public settingsmenu.SettingsMenuViewModel createSettingsMenuViewModel() {
            return new settingsmenu.SettingsMenuViewModel();
        }

        @Override
        public profilebadge.ProfileBadgeViewModel createProfileBadgeViewModel() {
            return new profilebadge.ProfileBadgeViewModel(
                    createUserPrefs()
            );
        }

        @Override
        public upsellsummary.UpsellSummaryViewModel createUpsellSummaryViewModel() {
            return new upsellsummary.UpsellSummaryViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetCurrentCustomerUseCase(),
                    Preconditions.checkNotNullFromComponent(dependencies.syncListener()),
                    createGetSubscriptionUseCase()
            );
        }

        @Override
        public main.MainViewModel createMainViewModel() {
            return new main.MainViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.logOutCallback()),
                    createCrashReporter(),
                    Preconditions.checkNotNullFromComponent(dependencies.authProvider())
            );
        }

        /**
         * Each of the twelve row factories builds its own OverviewRequirements or
         * SeriesOverviewRequirements, so none of them share mappers. Arguments are positional, and
         * many factory types sit side by side, so the order must match the HomeViewModel
         * constructor.
         */
        @Override
        public nl.norvovo.tv.presentation.ui.home.HomeViewModel createHomeViewModel() {
            return new nl.norvovo.tv.presentation.ui.home.HomeViewModel(
                    createGetHomeContentUseCase(),
                    createUserPrefs(),
                    createProfileChangeDetector(),
                    createHomeConfigProvider(),
                    createContentRowFactory(),
                    createBannerRowFactory(),
                    createProviderPageRowFactory(),
                    createEpisodeRowFactory(),
                    createMovieRowFactory(),
                    createContinueWatchingRowFactory(),
                    createRecentRowFactory(),
                    createVideoRowFactory(),
                    createProgramRowFactory(),
                    createClipRowFactory(),
                    createSeriesRowFactory(),
                    createProviderRowFactory(),
                    createEpgRefresher(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createAnalyticsTracker(),
                    new app.analytics4.ScreenTracker(),
                    createHighlightRowMapper(),
                    createGenreRowsFactory(),
                    new homeconfig.HomeRefreshPolicy()
            );
        }

        @Override
        public start.StartErrorViewModel createStartErrorViewModel() {
            return new start.StartErrorViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createStartupProfileChecker(),
                    createTimeFormatter(),
                    createUserPrefs()
            );
        }

        @Override
        public clips.ClipsViewModel createClipsViewModel() {
            return new clips.ClipsViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createGetClipsUseCase(),
                    createUserInitRefresher(),
                    createUserInitUpdater(),
                    createTileMapper(),
                    createProfileChangeDetector(),
                    createGetRelatedVideosUseCase(),
                    createUserInitCountFetcher()
            );
        }

        /**
         * Its EpgChannelProgramsProvider, EpgTileMapper and ChannelOrderProvider are separate from
         * those built for AdsConfigViewModel.
         */
        @Override
        public livetv.LiveTvViewModel createLiveTvViewModel() {
            return new livetv.LiveTvViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetDeviceInfoUseCase(),
                    new keyevents.KeyEventMapper(),
                    createUpdateProfileSetting(),
                    createProfileTimestampReset(),
                    createProfilePreferenceUpdater(),
                    createLoadProgramGuideUseCase(),
                    createEpgTileMapper(),
                    createLiveTvErrorMapper(),
                    createSyncEventsUseCase(),
                    new livetiles.IxriLinFocusMapper(),
                    createProfileChangeDetector(),
                    createSyncStateUseCase(),
                    createSecondOffFlagLookup(),
                    createOnFlagLookup(),
                    createGetGuideDetailsUseCase(),
                    new livetvmapping.LiveTvStateMapper(),
                    createAnalyticsTracker(),
                    createTvModeDescriptionMapper(),
                    createTvModeTitleMapper(),
                    createGetEpgTodayUseCase(),
                    new livetvmapping.LiveTvFocusMapper(),
                    createProfileSettingSaver(),
                    createSetChannelVisibility(),
                    createEpgChannelProgramsProvider(),
                    createEpgDayProvider(),
                    new epgmapping.EpgScrollMapper(),
                    new app.player3.ErrorMessageMapper(),
                    createStringPreferenceSetter(),
                    createChannelOrderProvider()
            );
        }

        @Override
        public library.LibraryViewModel createLibraryViewModel() {
            return new library.LibraryViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createTabTracker(),
                    createUserInitRefresher(),
                    createEpisodeSectionFactory(),
                    createMovieSectionFactory(),
                    createVideoSectionFactory(),
                    createProgramSectionFactory(),
                    createClipSectionFactory(),
                    createWatchlistSectionFactory(),
                    createRecentSectionFactory(),
                    createContinueWatchingSectionFactory(),
                    createSeriesSectionFactory()
            );
        }

        @Override
        public app.profileedit.ProfileEditViewModel createProfileEditViewModel() {
            return new app.profileedit.ProfileEditViewModel(
                    createGetProfileUseCase(),
                    createGetProfilesUseCase(),
                    createUpdateProfileUseCase(),
                    createDeleteProfileUseCase(),
                    createToastHelper(),
                    createKeyboardVisibilityHelper(),
                    createEnsureLoggedInUseCase(),
                    createSyncEventsUseCase(),
                    createAnalyticsTracker()
            );
        }

        @Override
        public ui.start.StartViewModel createStartViewModel() {
            return new ui.start.StartViewModel(
                    createEnsureLoggedInUseCase(),
                    createAppStartupUseCase(),
                    createSyncEventsUseCase(),
                    createGetDeviceInfoUseCase(),
                    new keyevents.KeyEventMapper(),
                    createWatchNextProgressSaver(),
                    createWatchNextRemover(),
                    createUpsellImageLoader(),
                    createRemoveRecentItem(),
                    createPlainFlagLookup(),
                    createAnalyticsTracker()
            );
        }

        @Override
        public profileselect.ProfileSelectViewModel createProfileSelectViewModel() {
            return new profileselect.ProfileSelectViewModel(
                    createGetProfilesUseCase(),
                    createGetProfileIdUseCase(),
                    createToastHelper(),
                    createProfileAuthenticator(),
                    createSyncEventsUseCase(),
                    createProfileNavigationResolver(),
                    createAnalyticsTracker()
            );
        }

        /**
         * The AuthSessionRestorer and LogOutUseCase passed here are separate from the restorers
         * and log-out use cases held inside any AuthGuard.
         */
        @Override
        public splash.SplashViewModel createSplashViewModel() {
            return new splash.SplashViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.getContext()),
                    createAppConfigUseCase(),
                    createCheckAppUpdateUseCase(),
                    createAuthSessionRestorer(),
                    createLogOutUseCase(),
                    createCurrentTimeFetcher(),
                    createSyncProfileUseCase(),
                    createGetLastActiveTime(),
                    createStartNavigationResolver()
            );
        }

        /**
         * The device and password grant authenticators each build their own LoginSessionHandler
         * and AutoSelectProfileUseCase.
         */
        @Override
        public app.login.LoginViewModel createLoginViewModel() {
            return new app.login.LoginViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createGetDeviceInfoUseCase(),
                    new keyevents.KeyEventMapper(),
                    createDeviceGrantRequester(),
                    createDeviceGrantAuthenticator(),
                    createPasswordGrantAuthenticator(),
                    new validation.EmailValidator(),
                    createInputMethodHelper(),
                    createStartNavigationResolver(),
                    createSyncEventsUseCase(),
                    createAnalyticsTracker()
            );
        }

        @Override
        public formatting.DateTimeFormatter createDateTimeFormatter() {
            return new formatting.DateTimeFormatter();
        }

        @Override
        public tvmode.TvModeViewModel createTvModeViewModel() {
            return new tvmode.TvModeViewModel(
                    createUserPrefs(),
                    createOffPlainFlagLookup()
            );
        }

        @Override
        public upsellbanner.UpsellBannerViewModel createUpsellBannerViewModel() {
            return new upsellbanner.UpsellBannerViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.resources()),
                    createStartupProfileChecker(),
                    createBannerTextMapper()
            );
        }

        /**
         * Its EpgRefresher is separate from HomeViewModel's. Its CurrentTimeFetcher and
         * AppConfigUseCase are separate from those built for the splash screen.
         */
        @Override
        public appnav.AppStatusViewModel createAppStatusViewModel() {
            return new appnav.AppStatusViewModel(
                    createCurrentTimeFetcher(),
                    createAppConfigUseCase(),
                    createAppConfigFetcher(),
                    createGetProfileState(),
                    createSecondsSinceLastActive(),
                    createMaintenanceStatusUseCase(),
                    createEpgRefresher(),
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings()),
                    createSyncEventsUseCase(),
                    createAnalyticsTracker()
            );
        }

        /**
         * The only member that hands out an app component object as returned, rather than building
         * one. A null from the app component throws NullPointerException here.
         */
        @Override
        public session.AuthCache getAuthCache() {
            return Preconditions.checkNotNullFromComponent(dependencies.authCache());
        }

        @Override
        public upsellstate.UpsellConfigViewModel createUpsellConfigViewModel() {
            return new upsellstate.UpsellConfigViewModel(
                    Preconditions.checkNotNullFromComponent(dependencies.appSettings())
            );
        }

        @Override
        public startupmessage.StartupMessageViewModel createStartupMessageViewModel() {
            return new startupmessage.StartupMessageViewModel(
                    createStartupMessageProvider()
            );
        }
    }
}
