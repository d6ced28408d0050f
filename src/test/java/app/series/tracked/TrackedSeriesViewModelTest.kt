package app.series.tracked

import android.app.Application
import android.os.Looper
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.auth4.ProfileChangeDetector
import app.format.LogoResolver
import app.format.TagFactory
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlMapper2
import app.mapping.LogoUrlMapper
import app.tile.mapper.SeriesTileMapper
import app.timestamp.TimestampProvider
import auth2.Credentials
import db.TagTypeMapper
import kotlinx.coroutines.runBlocking
import mapping.SeriesModelMapper
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Result
import series.AuthenticatedPagedSeriesFetcher
import series.AuthenticatedSeriesFetcher
import seriesdata.TrackedSeriesApi
import seriesdata.TrackedSeriesRepository
import server.NorvovoServer
import ui.state.ContentState

/** T21: the TV tracked series list the account's tracked series at the stand-in; untracking one reloads the list without it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackedSeriesViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("tracked-series-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun listsTheTrackedSeriesAndReloadsAfterUntracking() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        runBlocking { auth.updateAuthUser.update(grant, null) }
        for (id in listOf("s2", "s3")) {
            OkHttpClient().newCall(Request.Builder().url("$url/trackedseries/$id").header("Authorization", "Bearer ${grant.accessToken}")
                .post(ByteArray(0).toRequestBody()).build()).execute().close()
        }
        val context = auth.context
        val repository = TrackedSeriesRepository(
            ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(context))).createService("https://api.streaming.example/v%s/".format(8), TrackedSeriesApi::class),
            ResponseMapper(),
            SeriesTileMapper(ImageUrlMapper2(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), TimestampProvider(auth.preferences)),
            auth.appInfo,
        )
        val viewModel = TrackedSeriesViewModel(context.resources, AuthenticatedPagedSeriesFetcher(repository, auth.guard),
            SeriesModelMapper(LogoResolver(), TagFactory(context)), ProfileChangeDetector(auth.cache), AuthenticatedSeriesFetcher(repository, auth.guard))
        val states = mutableListOf<ContentState>()
        viewModel.content.observeForever { states += it }

        idleUntil { states.lastOrNull() is ContentState.Success }
        assertEquals(listOf("Koken met Karel", "De Noordzee"), (states.last() as ContentState.Success).models.map { it.title })

        states.clear()
        viewModel.removeSeries("s2")
        idleUntil { states.lastOrNull() is ContentState.Success }
        assertEquals(listOf("s3"), (states.last() as ContentState.Success).models.map { it.id })
    }

    /** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
