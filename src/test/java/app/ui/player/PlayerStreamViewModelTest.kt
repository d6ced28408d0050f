/*
 * Robolectric tests that build the player's stream view model by hand over a local test server and
 * check what it produces. They cover VOD resume, the error results, ad scheduling, live and
 * restart playback, and the Watch Next row. Each test instance starts a server and publishes its
 * URL in "norvovo.api". A test signs in through an AuthChain, whose cache, preferences and guard
 * are shared by every collaborator that viewModel() builds. Calling play starts a load, and
 * awaitResult pumps the main looper until the view model's state holds a StreamLoadResult.
 * Successful streams are then loaded into a PlayerWrapper, and the tests inspect its source and
 * advertising config.
 */
package app.ui.player

import adsources.AdvertisementIdSource
import adsources.TcfConsentSource
import ads.AdvertisementProvider
import ads.OneTrustProvider
import ads.id.AdvertisingIdLoader
import androidx.test.core.app.ApplicationProvider
import api.response.ResponseMapper
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.auth4.AuthChain
import app.auth4.GetValidAccessTokenUseCase
import app.config.ConfigurableFeature
import app.config.Feature
import app.config2.DefaultFlagLookup
import app.config2.FeatureFlagProvider
import app.config2.OffPlainFlagLookup
import app.config2.OnFlagLookupWide
import app.config2.OnOnlyFlagLookup
import app.config2.ValueFlagLookup
import app.config2.VariantFlagLookup
import app.di.mapping.AssetMapper
import app.di.mapping.ContextMapper
import app.di.mapping.DrmMapper
import app.di.mapping.ErrorBodyMapper
import app.di.mapping.ErrorBodyTypeMapper
import app.di.mapping.FastForwardMapper
import app.di.mapping.HeaderMapMapper
import app.di.mapping.ItemMetadataMapper
import app.di.mapping.LowLatencyMapper
import app.di.mapping.ResolutionPolicy
import app.di.mapping.SourceTypeMapper
import app.di.mapping.StreamHandshakeMapper
import app.di.mapping.StreamResponseMapper
import app.di.mapping.StreamTypeMapper
import app.di.mapping.SubtitlesMapper
import app.di.repository.GetBooleanPreference
import app.di.repository.GetProfileState
import app.di.repository.ProfilePreferenceUpdater
import app.di.repository.SetChannelVisibility
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.flavor.DateMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.TimeFormatter
import app.platform.PlatformChecker
import app.player.stream.CastMetadataBuilder
import app.player.stream.PlayerConfigProvider
import app.player.stream.StreamDataLoader
import app.player3.ErrorMessageMapper
import app.player4.StreamLoadResult
import app.player5.StreamType
import android.media.tv.TvContract
import app.content.ImageSizes
import app.content.ImageUrl
import app.player5.PlayerContent
import app.player5.PlayerProgress
import content2.ContentDetail
import content2.ContentType
import content2.DetailSeries
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.domain.player.model.DetailUi
import org.robolectric.Robolectric
import watchnext2.WatchNextHelper
import watchnext2.WatchNextHelperTest
import app.playback.ContentItem
import playback.PlayStartPosition
import app.repository.FeatureFlagsRepository
import app.settings.AppSettings
import app.stream.api.AssetTypeFactory
import app.stream.api.GsonFactory
import app.stream.api.StreamApi
import app.stream.handshake.StreamRepository
import app.sync.SyncListener
import app.version.AppVersion
import app.watchnext.WatchNextProgressSaver
import app.watchnext.WatchNextRemover
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import device.DeviceOsProvider
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.ZonedDateTime
import player.ExoPlayerNameMapper
import player.PlayerStartPositionResolver
import player.StartPositionLabeler
import result.Result
import server.NorvovoServer

/**
 * Playing a VOD: the player's view model asks the service for the stream handshake of the
 * video through the program's stream loader and repository, and the player starts the handshake's
 * manifest at the position the profile stopped at.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerStreamViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    /**
     * One auth chain per test instance. Its login, cache, preferences and guard are passed to the
     * stream repository, the loader and the view model, so the sign-in below is visible to all of
     * them.
     */
    private val auth = AuthChain("player-view-model-2-test")
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * One video id used for the stored progress, for the play request and for the expected
     * manifest and VMAP paths.
     */
    private val videoId = "s1-season1-e2"

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * An AppSettings whose clock reads the real current time, used for date ranges and
     * access-token validity.
     */
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = System.currentTimeMillis()
        override fun getDurationMillis(): Long = System.currentTimeMillis()
    }
    /**
     * A SyncListener that ignores every analytics call, so tracking has no effect on the tests.
     */
    private val noAnalytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
    }
    /**
     * The flag repository returns no features, so every flag lookup built on this provider sees an
     * empty list.
     */
    private val noFlags = FeatureFlagProvider(object : FeatureFlagsRepository {
        override suspend fun getFeatureFlags(source: String, useCache: Boolean) = emptyList<ConfigurableFeature>()
    }, auth.guard)
    /**
     * The default Watch Next repository ignores updates and removals. Only the Watch Next test
     * passes a real helper.
     */
    private val noWatchNext = object : app.watchnext.WatchNextRepository {
        override fun addOrUpdateProgram(playerContent: app.player5.PlayerContent, position: Long, duration: Long) = Unit
        override fun removeProgram(playerContent: app.player5.PlayerContent) = Unit
    }

    /**
     * Logs in and stores the grant with an expiry one hour ahead (3_600_000 ms), so it counts as
     * valid during the test. The cast to Result.Success throws if the login fails.
     */
    private fun signIn(): String = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        grant.accessToken
    }

    /**
     * Wires the loader's full dependency graph by hand. Only the auth chain, the context and the
     * Watch Next repository differ from test to test.
     */
    private fun viewModel(watchNext: app.watchnext.WatchNextRepository = noWatchNext): PlayerStreamViewModel {
        val streamGson = GsonFactory(AssetTypeFactory()).createGson()
        val streamApi = ApiServiceFactory(RetrofitFactory(streamGson, OkHttpFactory(context)))
            .createService("https://api.streaming.example/v8/", StreamApi::class) as StreamApi
        val labeler = StartPositionLabeler()
        // A single SetChannelVisibility is shared by the stream repository, the loader and the
        // player config provider.
        val visibility = SetChannelVisibility(auth.preferences, auth.getProfileId)
        val handshakes = StreamHandshakeMapper(
            DrmMapper(), StreamTypeMapper(), AssetMapper(DateRangeMapper(clock, DateMapper(), TimeFormatter())), SourceTypeMapper(),
            FastForwardMapper(), SubtitlesMapper(), HeaderMapMapper(), ItemMetadataMapper(ImageUrlMapper()), LowLatencyMapper(),
        )
        val streams = StreamRepository(
            streamApi, StreamResponseMapper(ResponseMapper(), handshakes, ErrorBodyMapper(), streamGson, ErrorBodyTypeMapper()),
            visibility, auth.appInfo, ContextMapper(), labeler, ResolutionPolicy(), OneTrustProvider(noConsent), AdvertisingIdLoader(context),
        )
        val loader = StreamDataLoader(
            auth.guard, DeviceOsProvider(context), ExoPlayerNameMapper(), streams,
            CastMetadataBuilder(GetValidAccessTokenUseCase(auth.cache, clock), labeler), GetProfileState(auth.preferences), visibility,
            PlayerConfigProvider(visibility, OnFlagLookupWide(noFlags)), AppVersion("nl.norvovo.tv", "1.0", 1),
            ValueFlagLookup(noFlags), VariantFlagLookup(noFlags), OffPlainFlagLookup(noFlags), GetBooleanPreference(auth.preferences),
            PlayerStartPositionResolver(), DefaultFlagLookup(noFlags), OnOnlyFlagLookup(noFlags), OneTrustProvider(noConsent),
            AdvertisementProvider(noAdvertisingId), auth.ensureLoggedIn,
        )
        return PlayerStreamViewModel(
            auth.ensureLoggedIn, loader, AnalyticsEventTracker(noAnalytics), playnext.di.ProviderWrapper(DeviceOsProvider(context)),
            PlatformChecker(), WatchNextProgressSaver(watchNext), WatchNextRemover(watchNext), ErrorMessageMapper(context),
            ProfilePreferenceUpdater(auth.getProfileId, auth.preferences), ValueFlagLookup(noFlags), TileMapper(ContentSectionMapper(), ErrorMapper()),
        )
    }

    /**
     * A consent source with no TCF string, used by both OneTrustProvider instances.
     */
    private val noConsent = object : TcfConsentSource {
        override fun getTcfConsentString(): String? = null
    }
    /**
     * An advertising-id source that always returns null.
     */
    private val noAdvertisingId = object : AdvertisementIdSource {
        override suspend fun fetchAdvertisementInfoId(): String? = null
    }

    /**
     * Observing forever keeps the state following its source. The loop then idles the main looper
     * every 10 ms for up to 10 seconds, and the final !! fails the test if no result arrived in
     * time.
     */
    private fun PlayerStreamViewModel.awaitResult(): StreamLoadResult {
        // The state is a mirror that follows its source only while observed, as the screen observes it.
        uiStateFlow.observeForever { }
        val until = System.currentTimeMillis() + 10_000
        while (uiStateFlow.value == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return uiStateFlow.value!!
    }

    /** The profile's progress on a video, as the player's heartbeats leave it at the service. */
    private fun storeProgress(token: String, seconds: Int) {
        val connection = URL("$url/progress?contentId=$videoId&progressSeconds=$seconds").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        assertTrue(connection.responseCode in 200..204)
    }

    @Test
    fun aVideoPlaysTheServicesManifestFromWhereTheProfileStopped() {
        // 600 seconds of stored progress should come back as a specified start position of 600_000
        // ms.
        storeProgress(signIn(), 600)
        val viewModel = viewModel()

        viewModel.play(PlayConfig.createForContent(videoId))

        val result = viewModel.awaitResult()
        assertTrue("$result", result is StreamLoadResult.Success)
        val stream = (result as StreamLoadResult.Success).streamContent
        assertEquals(StreamType.VOD, stream.streamType)
        assertEquals(600_000L, (stream.startPosition as PlayerStartPosition.Specified).positionMs)

        // A wrapper with the player UI disabled. Loading the stream into it exposes the source
        // config that the player would play.
        val wrapper = PlayerWrapper(context, PlayerViewConfig(UiConfig.Disabled), PlayerConfig(), false, {}, { false })
        wrapper.load(stream, null, false, stream.startPosition, false)
        val source = wrapper.player.source!!.config
        assertTrue(source.url, source.url.endsWith("/vod/$videoId/manifest.mpd"))
        // The 600_000 ms start position reaches the player source as a 600.0 second start offset.
        assertEquals(600.0, source.options.startOffset!!, 0.0)
        assertEquals("Het Polderhuis", source.title)
    }

    /** The player's error paths: a handshake the service refuses shows its message; a signed-out viewer is sent to sign in. */
    @Test
    fun aRefusedHandshakeIsAHandshakeFailureAndASignedOutViewerIsNotLoggedIn() {
        // Playing before any sign-in yields NotLoggedIn rather than a handshake error.
        val signedOut = viewModel().apply { play(PlayConfig.createForContent(videoId)) }.awaitResult()
        assertEquals(StreamLoadResult.Failure.NotLoggedIn, signedOut)

        signIn()
        // Once signed in, an unknown content id makes the service refuse the handshake. The result
        // carries the service's message and the error type "NotFound".
        val refused = viewModel().apply { play(PlayConfig.createForContent("no-such-video")) }.awaitResult()
        val error = (refused as StreamLoadResult.Failure.HandshakeFailure).exception
        assertEquals("No stream for content no-such-video", error.userFriendlyMessage)
        assertEquals("NotFound", error.type.message)
    }

    /** Ads: the handshake's VMAP URL schedules IMA ads; a break before the position playback resumes at is skipped. */
    @Test
    fun adBreaksBeforeTheResumePositionAreSkipped() {
        storeProgress(signIn(), 600)
        // Stored progress of 600 seconds makes playback resume at 600 seconds, which the ad
        // callback below is checked against.
        val stream = ((viewModel().apply { play(PlayConfig.createForContent(videoId)) }.awaitResult()) as StreamLoadResult.Success).streamContent
        val wrapper = PlayerWrapper(context, PlayerViewConfig(UiConfig.Disabled), PlayerConfig(), false, {}, { false })
        wrapper.load(stream, null, false, stream.startPosition, false)

        val ads = wrapper.player.config.advertisingConfig!!
        // Exactly one schedule entry with one source, whose tag is the video's VMAP URL on the
        // test server.
        assertEquals("$url/media/vod/$videoId/vmap.xml", ads.schedule.single().sources.single().tag)
        // A minimal ad break at the given schedule time, with no ads, used only to query the
        // callback.
        fun breakAt(seconds: Double) = object : AdBreak {
            override val id = "break-$seconds"
            override val scheduleTime = seconds
            override val ads = emptyList<Ad>()
            override val replaceContentDuration: Double? = null
        }
        // A break at 0 s lies before the 600 s resume point, so it is skipped. A break at 900 s
        // lies after it, so it plays.
        assertFalse(ads.shouldPlayAdBreakCallback!!.shouldPlayAdBreak(breakAt(0.0)))
        assertTrue(ads.shouldPlayAdBreakCallback!!.shouldPlayAdBreak(breakAt(900.0)))
    }

    /** Watch live and restart: a channel plays at the live edge; restarting plays its programme on air from the start. */
    @Test
    fun aChannelPlaysLiveAndItsProgrammeRestartsFromTheBeginning() {
        signIn()
        // A channel without a preferred start position plays at the live edge from the channel's
        // live manifest.
        val live = viewModel().apply { play(PlayConfig.createForChannel("c1")) }.awaitResult()
        val liveStream = (live as StreamLoadResult.Success).streamContent
        assertEquals(StreamType.LIVE, liveStream.streamType)
        assertTrue(liveStream.streamHandshake.manifestUrl.endsWith("/live/c1/manifest.mpd"))
        assertTrue(liveStream.startPosition is PlayerStartPosition.Live)

        // Asking for NoPadding on the same channel produces a RESTART stream. Its asset is the
        // programme on air on c1, and it plays that programme's restart manifest from the
        // beginning.
        val restart = viewModel().apply { play(PlayConfig.createForChannel("c1", preferredStartPosition = PlayStartPosition.NoPadding)) }.awaitResult()
        val restartStream = (restart as StreamLoadResult.Success).streamContent
        assertEquals(StreamType.RESTART, restartStream.streamType)
        val programme = restartStream.asset as ContentItem.Epg
        assertEquals("c1", programme.getChannelId())
        assertTrue(restartStream.streamHandshake.manifestUrl.endsWith("/restart/${programme.getId()}/manifest.mpd"))
        assertTrue(restartStream.startPosition is PlayerStartPosition.Beginning)
    }

    /** Watch Next: past two minutes a playing video's progress puts it on the home screen's Watch Next row; under three minutes left takes it off. */
    @Test
    fun progressOnAVideoPublishesItToWatchNextUntilItIsNearlyOver() {
        // Registers the test home-screen provider under the TvContract authority, so
        // WatchNextHelper's writes and the query below reach it.
        Robolectric.setupContentProvider(WatchNextHelperTest.HomeScreenProvider::class.java, TvContract.AUTHORITY)
        signIn()
        // This test passes a real WatchNextHelper instead of the no-op repository.
        val viewModel = viewModel(WatchNextHelper(context))
        viewModel.play(PlayConfig.createForContent(videoId))
        assertTrue(viewModel.awaitResult() is StreamLoadResult.Success)
        val sizes = ImageSizes("https://img/o", "https://img/s", "https://img/m", "https://img/l")
        val detail = ContentDetail(
            ContentType.EPISODE, videoId, ContentProviderId.Unknown("c1"), "Het Polderhuis, aflevering 2", "", null, "", "", null, false, emptyList(), null,
            ImageUrl(sizes, sizes), "https://img/logo", null, emptyList(), emptyList(), DetailSeries("s1", "Het Polderhuis", null), null, null,
        )
        // Watch Next needs the content detail, whose id is the video id that the row's content_id
        // is checked against.
        viewModel.setPlayerContent(PlayerContent(DetailUi.Vod(false), "Het Polderhuis", "Het Polderhuis, aflevering 2", "", detail, emptyList()))
        // Progress at a given position in a 1_500_000 ms (25 minute) video.
        fun progress(positionMs: Long) = PlayerProgress(positionMs, 1_500_000, positionMs, 1_500_000, 0, 0, 0, 0, 0, false, false, false, true, false, false)

        // 600_000 ms is ten minutes in, past two minutes, so one row appears with its position
        // stored as "600000".
        viewModel.updateWatchNext(progress(600_000))
        assertEquals(listOf(videoId to "600000"), watchNextRows())

        // At 1_400_000 ms only 100_000 ms (100 seconds) remain, under three minutes, so the row is
        // removed.
        viewModel.updateWatchNext(progress(1_400_000))
        assertEquals(emptyList<Pair<String?, String?>>(), watchNextRows())
    }

    /**
     * Reads every Watch Next row from the provider as a pair of content_id and
     * last_playback_position_millis strings. The cursor is closed by use.
     */
    private fun watchNextRows(): List<Pair<String?, String?>> =
        context.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, null, null, null, null)!!.use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(cursor.getString(cursor.getColumnIndexOrThrow("content_id")) to cursor.getString(cursor.getColumnIndexOrThrow("last_playback_position_millis")))
            }
        }
}
