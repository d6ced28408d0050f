/*
 * Drives a ZapperViewModel through live zapping with key events and checks the channel labels and
 * PlayConfig values it publishes. The first test builds the view model by hand over three parts:
 * an in-memory guide of three channels, an AppSettings that reads the system clock, and an
 * analytics listener that records every started event. The second test takes the zapper from the
 * TV dependency graph instead, against the NorvovoServer's guide. Both tests sign in, report a
 * started live stream with onStreamStarted, and then send keys. After each step, settle() runs the
 * main looper until enough values have arrived.
 */
package cymefen

import android.app.Application
import android.view.KeyEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.auth4.AuthChain
import app.config.Feature
import app.content.DateRange
import app.content.LogoUrl
import app.di.repository.SetChannelVisibility
import app.epg.model2.ChannelSelection
import app.epg.model2.EpgChannel
import app.epg.model2.EpgItem
import app.epg.model2.EpgLocationsByChannel
import app.epg2.EpgLocationsByChannelLoader
import app.epg2.EpgLocationsLoader
import app.format2.TitleFormatter
import app.playback.AnalyticsModel
import app.settings.AppSettings
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player5.PlaybackMode
import app.player5.PlayerConfig
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import app.sync.SyncListener
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import epgdata.EpgLocationsByChannelRepository
import ixrilin.LiveNextMapper
import java.util.concurrent.TimeUnit
import java.util.Date
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import result.Result
import server.NorvovoServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.app.application.App
import androidx.fragment.app.FragmentActivity
import zapper.model.ChannelLabel

/**
 * Zapping in the TV player: on a live channel, CH+ switches to the next channel's current
 * programme (restartable), and typing a channel number switches to that channel once confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZapperViewModelTest {
    private val server = NorvovoServer()
    /**
     * Starting the server here puts its address in the norvovo.api property before either test
     * runs; tearDown removes it again.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("zapper-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Epoch seconds, fixed once per test instance. Every programme time and stream range below is
     * an offset from this value.
     */
    private val now = System.currentTimeMillis() / 1000
    /**
     * Builds a DateRange from epoch seconds, with both ends also given as times in the
     * Europe/Amsterdam zone. The two label strings are the same for every range.
     */
    private fun range(start: Long, end: Long): DateRange {
        val zone = ZoneId.of("Europe/Amsterdam")
        return DateRange(start, end, ZonedDateTime.ofInstant(Instant.ofEpochSecond(start), zone), ZonedDateTime.ofInstant(Instant.ofEpochSecond(end), zone), "nu", "straks")
    }

    // The guide here: three channels, each with a programme now and one next.
    private val channels = listOf("c1", "c2", "c3").map { id ->
        val channel = EpgChannel(id, "Kanaal $id", LogoUrl("https://img/$id.png", "https://img/$id-dark.png", "https://img/$id-flat.png", null), emptyList(), false, false, null)
        // Each channel has two programmes. "now" runs from ten minutes before now to ten minutes
        // after (now - 600 to now + 600 seconds), and "next" follows it until now + 1800. Ids take
        // the form channel-suffix, for example c2-now with content id content-c2-now.
        fun programme(suffix: String, start: Long, end: Long) = EpgItem.EpgProgramme(
            "$id-$suffix", "content-$id-$suffix", "Programma $id $suffix", "", range(start, end), "", channel, null,
            emptyList(), emptyList(), true, true, false, null,
        )
        EpgLocationsByChannel(channel, listOf(programme("now", now - 600, now + 600), programme("next", now + 600, now + 1800)))
    }
    /**
     * A single-channel selection returns only that channel's entry, or an empty list for an
     * unknown id. Any other selection returns all three channels in the order c1, c2, c3.
     */
    private val guide = object : EpgLocationsByChannelRepository {
        override suspend fun loadLocationsByChannel(accessToken: String, channels: ChannelSelection, contentProviderId: ContentProviderId?, cancelInFlight: Boolean) =
            Result.success(
                when (channels) {
                    is ChannelSelection.SingleChannelSelection -> this@ZapperViewModelTest.channels.filter { it.channel.id == channels.channelId }
                    else -> this@ZapperViewModelTest.channels
                },
            )
    }
    /**
     * Every clock value is read from the current system time, the same present the programme
     * ranges were built around.
     */
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = System.currentTimeMillis()
        override fun getDurationMillis(): Long = System.currentTimeMillis()
    }
    /**
     * Filled by the listener's onStarted. The first test counts the events after two switches.
     */
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val analytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent }
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
    }

    private fun liveStream(channelId: String): StreamContent {
        // The live asset is the channel's current programme, with both of its ranges set to that
        // programme's span.
        val asset = ContentItem.Epg("$channelId-now", "content-$channelId-now", channelId, range(now - 600, now + 600), range(now - 600, now + 600), 0, 0, false)
        val handshake = StreamHandshake(
            "https://cdn.example/$channelId.mpd", null, "session-1", emptyMap<String, String>(), StreamType.LIVE, SourceType.DASH,
            asset, false, ItemMetadata(channelId, "Live", null, "", null), null, FastForward(true, 0L), true, null,
            emptyList(), AnalyticsModel.create("viewer", "player", channelId), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, channelId, null, null, "live", null, "live", false, true, null, null, null)
        return StreamContent(
            PlaybackMode.LIVE, asset, StreamType.LIVE, handshake, StreamPaddingInfo(startMs = 0L), cast,
            PlayerConfig(false, 3.0, 30.0, false, false), false, false, false, false, false,
            PlayerStartPosition.Specified(0L), true, false, emptyList(), false,
        )
    }

    /**
     * Runs the main looper and sleeps 10 ms per round, for at most 1000 rounds, until values holds
     * at least count items. On timeout it returns silently, and the assertions that follow then
     * fail.
     */
    private fun <T> settle(values: List<T>, count: Int) {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (values.size >= count) return
            Thread.sleep(10)
        }
    }

    @Test
    fun `CH+ and a typed channel number switch to that channel's programme`() {
        runBlocking {
            // Same sign-in as elsewhere: the stored grant expires one hour after now.
            val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
            auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        }
        // Both loaders take the auth guard and the same in-memory guide. The mapper gets the
        // wall-clock settings, and the tracker gets the recording listener.
        val viewModel = ZapperViewModel(
            RuntimeEnvironment.getApplication().resources,
            EpgLocationsByChannelLoader(auth.guard, guide, SetChannelVisibility(auth.preferences, auth.getProfileId)),
            EpgLocationsLoader(auth.guard, guide),
            LiveNextMapper(clock, TitleFormatter()),
            AnalyticsEventTracker(analytics),
        )
        val labels = mutableListOf<ChannelLabel>()
        viewModel.channelInfo.observeForever { labels += it }
        val switches = mutableListOf<PlayConfig>()
        viewModel.playConfig.observeForever { switches += it }

        // After the c1 stream is reported, the first channel label is awaited. c1 is first of the
        // three channels, which gives Number(1, false).
        viewModel.onStreamStarted(liveStream("c1"))
        settle(labels, 1)
        assertEquals(ChannelLabel.Number(1, false), labels.last())

        // CH+ on c1 moves to the next channel in guide order, c2, and to its current programme.
        // The PlayConfig carries c2 and content-c2-now, with RESTART as the only preferred stream
        // type.
        viewModel.onKeyEvent(KeyEvent.KEYCODE_CHANNEL_UP, true)
        settle(switches, 1)
        assertEquals(listOf("c2" to "content-c2-now"), switches.map { it.channelId to it.contentId })
        assertEquals(listOf(StreamType.RESTART), switches.single().preferredStreamTypes)

        // The player starts the new channel's stream; zapping is possible again 1.5 s later.
        viewModel.onStreamStarted(liveStream("c2"))
        // Advances the looper's clock by 1.6 s, which is past the 1.5 s after a stream start
        // mentioned above.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS)
        // Typing the digit 3 and confirming with ENTER switches to the third channel, c3. settle
        // then waits for the second PlayConfig.
        viewModel.onKeyEvent(KeyEvent.KEYCODE_3, true)
        viewModel.onKeyEvent(KeyEvent.KEYCODE_ENTER, true)
        settle(switches, 2)
        assertEquals("c3", switches.last().channelId)
        // By the second switch, exactly two analytics events have reached the listener.
        assertEquals(2, tracked.size)
        // Confirmed with ENTER, the typed number stays up while its channel starts: no pending number timeout puts the old one back.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS)
        // Another 2.6 s of looper time has passed, and the last label is still the typed number 3.
        assertEquals(ChannelLabel.Number(3, false), labels.last())
    }

    /** The zapper as the TV graph builds it, on the stand-in's guide: CH+ on channel 1 switches to channel 2's programme. */
    @Test
    @Config(application = App::class)
    fun `the TV graph's zapper switches to the next channel of the service's guide`() {
        // Uses the App's own component, so the zapper comes with the graph's loaders rather than
        // the hand-built guide, clock and listener.
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        // The grant comes from the test's auth chain but is stored in the app graph's auth cache.
        app.authCache().store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        // The activity is only built, not taken through setup; it serves as the factory's host
        // argument.
        val viewModel = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get()).zapperViewModel()
        val labels = mutableListOf<ChannelLabel>()
        viewModel.channelInfo.observeForever { labels += it }
        val switches = mutableListOf<PlayConfig>()
        viewModel.playConfig.observeForever { switches += it }

        viewModel.onStreamStarted(liveStream("c1"))
        settle(labels, 1)
        viewModel.onKeyEvent(KeyEvent.KEYCODE_CHANNEL_UP, true)
        settle(switches, 1)

        // c2 follows c1 in the guide that the NorvovoServer serves.
        assertEquals("c2", switches.single().channelId)
        // Collects the ids of every video in every season of every series of the server's second
        // channel (index 1, matching c2). The switch's content id must be one of these ids; the
        // failure message is that content id.
        val episodes = server.channels[1].series.flatMap { s -> s.seasons.flatMap { it.videos } }.map { it.id }
        assertTrue(switches.single().contentId, switches.single().contentId in episodes)
    }
}
