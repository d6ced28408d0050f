/*
 * Starts a local NorvovoServer and puts the address it returns into the norvovo.api system
 * property. It then signs in through AuthChain and asks EpgLocationsLoader, over GuideData's
 * repository, for the locations of one channel. JUnit creates a new instance for each test, and
 * the fields are built in declaration order. So the server is running and the property is set
 * before GuideData builds its API service. tearDown stops the server and clears the property after
 * each test.
 */
package app.epg.data

import android.app.Application
import app.auth4.AuthChain
import app.epg.model2.ChannelSelection
import app.epg.model2.EpgItem
import app.epg2.EpgLocationsLoader
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import result.Result
import server.NorvovoServer

/** TV mode's live channel and the zapper's channel info rest on this: a channel's programme on air now, through the guide repository against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgRepositoryTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("guide-repository-test")
    private val guide = GuideData()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aChannelsLiveLocationIsTheProgrammeOnAirNow() = runBlocking {
        // The login result is cast to Result.Success, so a failed login ends the test with a
        // ClassCastException. The grant is stored in auth.cache before the loader runs through
        // auth.guard.
        auth.cache.store(AuthCustomerGrant(null, (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value))

        val live = (EpgLocationsLoader(auth.guard, guide.repository).loadLocations(ChannelSelection.SingleChannelSelection("c2")) as Result.Success).value as EpgItem.EpgProgramme

        // now is read after the load, so the programme must still be on air at that later instant.
        // The last assertion checks start <= now < end directly, apart from isLive.
        val now = ZonedDateTime.now()
        assertEquals("c2", live.channel.id)
        assertTrue(live.isLive(now))
        assertTrue(!live.dateRange.startZonedDateTime.isAfter(now) && live.dateRange.endZonedDateTime.isAfter(now))
    }
}
