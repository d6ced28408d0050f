/*
 * Builds the start-up, account, login, what's-new, profile-list and terms view models. Only the
 * preferences, the app-config repository and the lazily built analytics tracker and flag provider
 * are kept as shared state. tracker, userInit and startup are getters, so every read makes a new
 * chain, and startup itself reads userInit and tracker. The login and profile-list flows each
 * receive a start-up use case. A sign-in or profile choice can therefore reach the user-init
 * fetch, the flags and the TV-mode tracker.
 */
package nl.norvovo.tv.app.di.tv

import api.response.ResponseMapper
import app.account.AccountViewModel
import app.analytics4.AnalyticsEventTracker
import app.analytics4.TvModeTracker
import app.auth.AuthClientIdMapper
import app.auth.DeviceGrantMapper
import app.auth2.AuthLoginRepository
import app.auth2.DeviceAuthRepository
import app.auth3.BearerTokenFormatter
import app.auth4.AutoSelectProfileUseCase
import app.auth4.DeviceGrantAuthenticator
import app.auth4.DeviceGrantRequester
import app.auth4.PasswordGrantAuthenticator
import app.auth4.SubscriptionAuthorizer
import app.auth4.UpdateAuthUser
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigFetcher
import app.config2.AppConfigUseCase
import app.config2.CurrentTimeFetcher
import app.config2.FeatureFlagProvider
import app.config2.OffPlainFlagLookup
import app.config2.PlainFlagLookup
import app.config2.GetUserInit
import app.config4.UserInitRepository
import app.di.repository.EpgRefresher
import app.di.repository.GetLastActiveTime
import app.di.repository.GetPreferenceForProfile
import app.di.repository.PreferencesClearer
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SecondsSinceLastActive
import app.di.repository.SetChannelVisibility
import app.di.repository.StaleProfileCleaner
import app.di7.AppComponent
import app.epg2.EpgLocationsLoader
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.features.SurroundSoundFeatures
import app.features.WhatsNewMapper
import androidx.lifecycle.ViewModel
import app.login.LoginViewModel
import app.maintenance.MaintenanceStatusUseCase
import app.maintenance.data.MaintenanceApi
import app.mapping4.AppConfigMapper
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.UserInitMapper
import app.platform.PlatformChecker
import app.recommendation.RecommendationSync
import app.startup.MigratingStartupUseCase
import app.time.ContentPlayer
import app.whatsnew2.GetWhatsNewUseCase
import app.whatsnew2.WhatsNewSeenWriter
import app.whatsnew3.WhatsNewViewModel
import auth.AuthErrorMessageMapper
import consent.onetrust.BannerManager
import consent.onetrust.OneTrustConfig
import device.DeviceOsProvider
import maintenance2.MaintenanceStatusMapper
import maintenance3.MaintenanceStatusRepository
import network.WhatsNewApi
import network.init.AppConfigApi
import network.init.UserInitApi
import playnext.di.ProviderWrapper
import ui.start.StartViewModel
import validation.EmailValidator
import watchnext.WatchNextCleaner
import whatsnew.WhatsNewRepository
import app.auth4.ProfileAuthenticator
import app.customer.CustomerRefresher
import app.di.repository.ClearPreferences
import app.profile3.FetchProfile
import app.profiles.ProfilesViewModel
import app.profiles2.ProfileItemMapper
import app.startup.StartupUseCase
import placement5.PlacementRepositoryCleaner
import placementdomain.PlacementSource
import terms.AcceptTermsViewModel

/**
 * The TV program's start on the sign-in chain ([TvAuthGraph]): the app config and server time, the
 * maintenance status, the guide's live location for TV mode, the user init and feature flags after a
 * sign-in, the link and e-mail logins and what's new. TvComponents asks it for the start, account,
 * login and what's-new view models.
 */
class TvStartGraph(private val app: AppComponent, private val auth: TvAuthGraph) {
    /**
     * Read from the app component. Every preference-based helper in this graph is built on this
     * one repository.
     */
    private val preferences = app.preferencesRepository()
    /**
     * lazy, so the tracker is made on first use. After that, the start, login and profile-list
     * view models share it.
     */
    private val analytics by lazy { AnalyticsEventTracker(app.syncListener()) }
    /**
     * Also lazy. startup, the profile list's StartupUseCase and the what's-new flag lookups all
     * share this provider over authGuard.
     */
    private val flags by lazy { FeatureFlagProvider(auth.featureFlags, auth.authGuard) }
    /**
     * Built once on the v7 config service. The start and account view models both read it, through
     * AppConfigUseCase and AppConfigFetcher.
     */
    private val config = ApiAppConfigRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
        AppConfigMapper(), appName = "androidtv", appVersionName = "5.9.10", appVersionCode = 739833,
    )
    /**
     * Each read builds a new TvModeTracker, sharing only preferences and the profile id.
     * accountViewModel, for example, gets two: one passed directly and one inside startup.
     */
    private val tracker get() = TvModeTracker(
        auth.ensureLoggedIn, app.syncListener(),
        SetChannelVisibility(preferences, auth.getProfileId), ProfileSettingUpdater(preferences, auth.getProfileId),
    )
    /**
     * Each read builds a new v7 user-init repository and wraps it, guarded, in GetUserInit.
     */
    private val userInit get() = GetUserInit(
        UserInitRepository(
            ContentPlayer(),
            auth.apis.createService("https://api.streaming.example/v%s/".format(7), UserInitApi::class),
            ResponseMapper(), UserInitMapper(ProgressMapMapper(ProgressItemMapper())), auth.appInfo,
        ),
        auth.authGuard,
    )
    /**
     * Reads userInit and tracker on every access, so each use of startup creates both of those
     * chains anew.
     */
    private val startup get() = MigratingStartupUseCase(
        userInit,
        tracker,
        flags,
        StaleProfileCleaner(auth.getProfileId, preferences),
    )

    /** The guide's locations by channel, as the guide screens read them; here TV mode's live channel. */
    private val guide get() = auth.guide.repository

    fun startViewModel(): StartViewModel {
        // One last-active reader is shared by SecondsSinceLastActive and EpgRefresher, so both
        // work from the same stored value.
        val lastActive = GetLastActiveTime(preferences)
        return StartViewModel(
            CurrentTimeFetcher(auth.time),
            AppConfigUseCase(config),
            AppConfigFetcher(config),
            PreferencesClearer(preferences),
            SecondsSinceLastActive(lastActive),
            MaintenanceStatusUseCase(
                MaintenanceStatusRepository(
                    auth.apis.createService("https://api.streaming.example/v%s/".format(7), MaintenanceApi::class),
                    ResponseMapper(), MaintenanceStatusMapper(), auth.appInfo,
                )
            ),
            EpgRefresher(
                auth.ensureLoggedIn,
                SetChannelVisibility(preferences, auth.getProfileId),
                lastActive,
                GetPreferenceForProfile(auth.getProfileId, preferences),
                EpgLocationsLoader(auth.authGuard, guide),
            ),
            auth.clock,
            analytics,
            TileMapper(ContentSectionMapper(), ErrorMapper()),
        )
    }

    /**
     * Gets the same config repository as the start screen, plus a fresh tracker and a fresh
     * startup chain.
     */
    fun accountViewModel() = AccountViewModel(
        auth.context,
        AppConfigUseCase(config),
        RecommendationSync(WatchNextCleaner(auth.context)),
        auth.restorer,
        auth.logOut,
        CurrentTimeFetcher(auth.time),
        tracker,
        GetLastActiveTime(preferences),
        startup,
    )

    /**
     * One DeviceOsProvider feeds both the what's-new repository and the consent banner's
     * configuration.
     */
    fun whatsNewViewModel(): WhatsNewViewModel {
        val os = DeviceOsProvider(auth.context)
        return WhatsNewViewModel(
            WhatsNewSeenWriter(preferences),
            GetWhatsNewUseCase(
                auth.ensureLoggedIn, auth.authGuard, preferences,
                WhatsNewRepository(
                    auth.apis.createService("https://api.streaming.example/v%s/".format(8), WhatsNewApi::class),
                    ResponseMapper(), WhatsNewMapper(), auth.appInfo, SurroundSoundFeatures(OffPlainFlagLookup(flags)), os,
                ),
            ),
            auth.ensureLoggedIn,
            BannerManager(auth.context, OneTrustConfig(ProviderWrapper(os)), PlainFlagLookup(flags)),
        )
    }

    /** The link and e-mail login screens' view model (app.login.LoginViewModel, internal to the module). */
    fun loginViewModel(): ViewModel {
        // Shared by the device-grant and password-login repositories and by the view model's
        // platform provider.
        val os = DeviceOsProvider(auth.context)
        // One repository is used by both the grant requester and the grant authenticator.
        val devices = DeviceAuthRepository(AuthClientIdMapper(), os, auth.authApi, ResponseMapper(), DeviceGrantMapper(), auth.grants, auth.appInfo)
        // One authorizer is shared by the link and e-mail authenticators, so both update the
        // cached user and preferences in the same way.
        val authorizer = SubscriptionAuthorizer(auth.customers, UpdateAuthUser(auth.cache, preferences), BearerTokenFormatter())
        // Shared by both authenticators, so after either login the same profile auto-selection
        // runs through auth.continueForProfile.
        val autoSelect = AutoSelectProfileUseCase(auth.profiles, auth.continueForProfile)
        // The startup passed here is a new chain, built when this method runs.
        return LoginViewModel(
            auth.context.resources,
            ProviderWrapper(os),
            PlatformChecker(),
            DeviceGrantRequester(devices),
            DeviceGrantAuthenticator(devices, authorizer, BearerTokenFormatter(), autoSelect),
            PasswordGrantAuthenticator(AuthLoginRepository(AuthClientIdMapper(), os, auth.authApi, auth.grants, auth.appInfo), authorizer, BearerTokenFormatter(), autoSelect),
            EmailValidator(),
            AuthErrorMessageMapper(auth.context),
            startup,
            analytics,
            TileMapper(ContentSectionMapper(), ErrorMapper()),
        )
    }

    /** The profile list: the account's profiles; choosing one logs into it and runs the start-up for it. */
    fun profilesViewModel() = ProfilesViewModel(
        FetchProfile(auth.authGuard, auth.profiles), auth.getProfileId, ProfileItemMapper(auth.context),
        ProfileAuthenticator(auth.authGuard, auth.continueForProfile), analytics,
        StartupUseCase(
            userInit,
            flags,
            PlacementRepositoryCleaner(nl.norvovo.shared.data.placement.caching.repository.PlacementRowsCacheDataRepository(auth.context, auth.gson), object : PlacementSource { override fun cancel() = Unit }),
            ClearPreferences(preferences),
            tracker,
        ),
        TileMapper(ContentSectionMapper(), ErrorMapper()),
    )

    /** The terms dialog: whether the customer accepted the terms, and their acceptance at the service. */
    fun acceptTermsViewModel() = AcceptTermsViewModel(auth.ensureLoggedIn, CustomerRefresher(auth.authGuard, auth.customers))
}
