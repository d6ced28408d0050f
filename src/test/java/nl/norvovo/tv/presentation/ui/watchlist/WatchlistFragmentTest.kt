package nl.norvovo.tv.presentation.ui.watchlist

import android.app.AlertDialog
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import app.auth4.AuthChain
import nl.norvovo.tv.app.application.App
import app.model.VideoModel
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.di.tv.TvComponents
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.Result
import server.NorvovoServer

/** T20: the watchlist screen, on the TV graph as App builds it, shows the stand-in's watchlist in its grid; a long press removes an item after confirmation. */
@RunWith(RobolectricTestRunner::class)
class WatchlistFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("watchlist-screen-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun showsTheWatchlistAndRemovesALongPressedItemAfterConfirmation() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        for (id in listOf("s2-season1-e1", "s3-season1-e4")) {
            OkHttpClient().newCall(Request.Builder().url("$url/watchlist/$id").header("Authorization", "Bearer ${grant.accessToken}")
                .post(ByteArray(0).toRequestBody()).build()).execute().close()
        }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, grant))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WatchlistFragment()).commitNow()
        val grid = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as VerticalGridSupportFragment
        fun shown() = (grid.adapter as ArrayObjectAdapter).unmodifiableList<VideoModel>().map { it.id }
        idleUntil { shown().size == 2 }
        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), shown())

        val firstTile = (grid.view!!.findViewById<androidx.leanback.widget.VerticalGridView>(androidx.leanback.R.id.browse_grid)!!).let { list ->
            list.measure(1920, 1080); list.layout(0, 0, 1920, 1080); list.getChildAt(0)
        }
        firstTile.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shown() == listOf("s2-season1-e1") }

        assertEquals(listOf("s2-season1-e1"), shown())
        val atServer = OkHttpClient().newCall(Request.Builder().url("$url/watchlist").header("Authorization", "Bearer ${grant.accessToken}").build()).execute().body!!.string()
        assertEquals(listOf("s2-season1-e1"), com.google.gson.JsonParser.parseString(atServer).asJsonArray.map { it.asJsonObject["id"].asString })
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
