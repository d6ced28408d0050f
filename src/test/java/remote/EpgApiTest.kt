/*
 * Calls three EpgApi endpoints against the local server: the channel list, one channel's guide for
 * a day, and the programmes around the third programme of that day. Every answer is unwrapped with
 * !!, so a missing body or field fails with a NullPointerException rather than an assertion.
 */
package remote

import android.app.Application
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.NorvovoServer

/** Programme guide: channels, one channel's day and the programmes around one programme, through EpgApi against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgApiTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Declared after url, so the property already holds the server's address when the service is
     * built.
     */
    private val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        .createService("https://api.streaming.example/v%s/".format(7), EpgApi::class)

    @Test
    fun aChannelsDayRunsFromSixToSixAndAProgrammeHasItsNeighbours() = runBlocking {
        val channels = api.requestChannels("epg", "tv", "androidtv", "35", "model", "nl-NL", "brand", null, true).body()!!.channels!!
        // single() requires the day's answer to hold exactly one entry.
        val day = api.fetchEpgForDate("key", "androidtv", "brand", "model", "35", "1.0", "nl-NL", "c2", "2026-03-02", true, true).body()!!.data!!.single()
        val programmes = day.programLocations!!.map { it!!.content!! }
        // programmes[2] is the third programme, so two programmes come before it.
        val around = api.requestLocations("epg", "tv", "androidtv", "35", "model", "nl-NL", "brand", programmes[2].assetId!!).body()!!

        assertEquals(listOf("Norvovo 1", "Norvovo 2"), channels.map { it!!.content!!.title })
        assertEquals("c2", day.channel!!.content!!.id)
        assertEquals("2026-03-02T06:00:00", programmes.first().startAt)
        assertEquals("2026-03-03T06:00:00", programmes.last().endAt)
        // Each programme starts where the previous one ends. For programmes A, B, C the compared
        // lists are [B.start, C.start] and [A.end, B.end], so the day has no gaps and no overlaps.
        assertEquals(programmes.drop(1).map { it.startAt }, programmes.dropLast(1).map { it.endAt })
        // Two before the asked programme and one after it, as the guide detail reads them.
        assertEquals(programmes.subList(0, 4).map { it.assetId }, around.programLocations!!.map { it!!.content!!.assetId })
    }
}
