package app.feed.viewmodel

import android.app.Application
import android.os.Looper
import api.response.ResponseMapper
import app.api.tiles.WatchlistApi
import app.auth4.AuthChain
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.CurrentTimeRepositoryImpl
import app.config4.UserInitRepository
import app.flavor.DateMapper
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.mapping.DateRangeMapper
import app.mapping.LogoUrlMapper
import app.mapping.TimeFormatter
import app.mapping2.ContentItemMapper
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.TimestampMapper
import app.mapping4.UserInitMapper
import app.model.UiState
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.time.ContentPlayer
import app.time.CurrentTimeHolder
import app.timestamp.TimestampProvider
import app.video.query.IntPairQueryWithDefault
import app.video.repository.WatchlistVideoDataSource
import auth2.Credentials
import clock.CurrentTimeProvider
import db.TagTypeMapper
import format.UnitFormatter
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.init.CurrentTimeApi
import network.init.UserInitApi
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
import server.NorvovoServer
import ui.color.TypeColorMapper
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/** T22: the TV watch history lists what the account watched last at the stand-in, newest first with its progress; a removal hides the item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("watch-history-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun listsTheLastViewedNewestFirstAndHidesARemovedItem() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        runBlocking { auth.updateAuthUser.update(grant, null) }
        for ((id, seconds) in listOf("s2-season1-e1" to 600, "s3-season1-e4" to 60)) {
            OkHttpClient().newCall(Request.Builder().url("$url/progress?contentId=$id&progressSeconds=$seconds").header("Authorization", "Bearer ${grant.accessToken}")
                .post(ByteArray(0).toRequestBody()).build()).execute().close()
        }
        val context = auth.context
        val apis = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(context)))
        val timeHolder = CurrentTimeHolder()
        val clock = CurrentTimeProvider(
            CurrentTimeRepositoryImpl(apis.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class), TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, auth.appInfo),
            timeHolder,
        )
        val source = WatchlistVideoDataSource(
            apis.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class), ResponseMapper(),
            VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), TimestampProvider(auth.preferences), clock),
            auth.appInfo,
        )
        val userInit = UserInitRepository(ContentPlayer(), apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
            ResponseMapper(), UserInitMapper(ProgressMapMapper(ProgressItemMapper())), auth.appInfo)
        val profile = GetCachedProfile(auth.cache)
        val mapper = ContentItemMapper(ChildAwareLabelFormatter(context, profile), ProgramLabelFormatter(context, profile), TagFactory(context), LogoResolver(),
            UnitFormatter(context), profile, clock, ProgressPercentageMapper(clock), TypeColorMapper())
        val viewModel = FeedViewModel(context, IntPairQueryWithDefault(source, auth.guard), UserInitFetcher(userInit, auth.guard), mapper, UserInitRefresher(userInit, auth.guard))
        val states = mutableListOf<UiState>()
        viewModel.itemsState.observeForever { states += it }

        idleUntil { states.lastOrNull() is UiState.Success }
        val shown = (states.last() as UiState.Success).models
        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), shown.map { it.id })
        assertEquals(listOf(true, true), shown.map { it.progress > 0 })

        viewModel.removeItem("s3-season1-e4")
        assertEquals(listOf("s2-season1-e1"), (states.last() as UiState.Success).models.map { it.id })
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
