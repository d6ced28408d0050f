package nl.norvovo.tv.presentation.ui

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridView
import app.auth4.AuthChain
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import result.Result
import server.NorvovoServer
import testsupport.idleUntil

/**
 * The set-up that the TV grid screens' tests share (watchlist, tracked series, watch history): a signed-in
 * account at the server stand-in, the screen on the TV graph as App builds it, a long press on its first
 * tile confirmed in the dialog.
 */
abstract class TvGridScreenTest(authName: String) {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain(authName)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    class Run(val before: List<String>, val after: List<String>, val atServer: List<String>)

    /**
     * Posts each of [seed] (a path at the stand-in) for the account, shows [screen] and waits for its grid to
     * hold them all, long-presses the first tile and confirms, and waits for one fewer. [listPath] is where
     * the stand-in lists what the account still has.
     */
    protected fun <M> longPressFirstAndConfirm(seed: List<String>, screen: () -> Fragment, id: (M) -> String, listPath: String): Run {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        fun call(path: String) = Request.Builder().url("$url/$path").header("Authorization", "Bearer ${grant.accessToken}")
        for (path in seed) OkHttpClient().newCall(call(path).post(ByteArray(0).toRequestBody()).build()).execute().close()
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, grant))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen()).commitNow()
        val grid = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as VerticalGridSupportFragment
        fun shown() = (grid.adapter as ArrayObjectAdapter).unmodifiableList<M>().map(id)
        idleUntil { shown().size == seed.size }
        val before = shown()

        val firstTile = grid.view!!.findViewById<VerticalGridView>(androidx.leanback.R.id.browse_grid)!!.let { list ->
            list.measure(1920, 1080); list.layout(0, 0, 1920, 1080); list.getChildAt(0)
        }
        firstTile.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shown().size == seed.size - 1 }

        val atServer = OkHttpClient().newCall(call(listPath).build()).execute().body!!.string()
        return Run(before, shown(), com.google.gson.JsonParser.parseString(atServer).asJsonArray.map { it.asJsonObject["id"].asString })
    }

}
