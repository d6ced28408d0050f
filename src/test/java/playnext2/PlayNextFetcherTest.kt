/*
 * Signs in, builds a PlayNextRepository on the real API factory and mapper, then asks
 * PlayNextUpdater for the item after an episode and PlayNextFetcher for the programme after a
 * stream end on channel c1. Successful results are cast down to PlayNextVod or PlayNextEpg and
 * turned into items by PlayNextMapper. The test then checks their ids, types and times.
 */
package playnext2

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.player5.ContentKind
import app.player5.StreamType
import app.playnext.PlayNextMapper
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import java.util.Date
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playnext.PlayNextEpg
import playnext.PlayNextType
import playnext.PlayNextVod
import playnext.api.PlayNextApi
import rc.PlayNextRepository
import result.Result
import server.NorvovoServer

/**
 * Play next from the server stand-in: after an episode the next episode is offered (none
 * after the last one), after a guide item the programme that follows on its channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayNextFetcherTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("play-next-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun `offers the next episode and the next programme on the channel`() = runBlocking {
        // The grant is stored with an expiry of now plus 3_600_000 ms, one hour. auth.guard is
        // then handed to both the updater and the fetcher.
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        val repository = PlayNextRepository(
            apis.createService("https://api.streaming.example/v%s/".format(7), PlayNextApi::class), ResponseMapper(), auth.appInfo,
            ImageUrlEntityMapper(ImageUrlMapper()),
        )
        val mapper = PlayNextMapper()

        val nextEpisode = mapper.toVodItem((PlayNextUpdater(repository, auth.guard).updatePlayNext("s2-season1-e1", ContentKind.VOD) as Result.Success).value as PlayNextVod)
        // Comparing pairs reports the id and the type together when either one differs.
        assertEquals("s2-season1-e2" to PlayNextType.VOD, nextEpisode.id to nextEpisode.type)
        assertTrue(nextEpisode.title.endsWith(" - Koken met Karel, aflevering 2"))
        // A second updater over the same repository. The last episode yields Result.Failure rather
        // than a thrown error.
        assertTrue(PlayNextUpdater(repository, auth.guard).updatePlayNext("s2-season2-e6", ContentKind.VOD) is Result.Failure)

        // Whole seconds since the epoch, the same unit as startTimeInSeconds, which the last
        // assertion compares against.
        val streamEnd = System.currentTimeMillis() / 1000
        val nextProgramme = (PlayNextFetcher(repository, auth.guard).fetchPlayNext(streamEnd, "c1", ContentKind.EPG) as Result.Success).value as PlayNextEpg
        // toEpgItem takes the current time in milliseconds, not seconds.
        val item = mapper.toEpgItem(nextProgramme, System.currentTimeMillis())
        assertEquals(Triple("c1", PlayNextType.EPG, StreamType.LIVE), Triple(item.channelId, item.type, item.streamType))
        assertTrue(nextProgramme.startTimeInSeconds >= streamEnd)
    }
}
