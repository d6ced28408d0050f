/*
 * Builds EpgChannelsViewModel from real loaders and mappers around a GuideData whose clock is
 * fixed at 21:37 today in Europe/Amsterdam, and signs in through AuthChain. It drives the guide in
 * order: onLocationUpdated loads the days, selectEpgDay loads the channels and their pages, and
 * selectEpgLocation opens a programme. Three LiveData observers collect the days, the latest
 * channel state and the detail events, and idleUntil waits on each before asserting. A
 * SyncListener object records started analytics events, so the opened programme's event name can
 * be checked.
 */
package app.epg

import android.app.Application
import api.response.ResponseMapper
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.auth4.AuthChain
import app.config.Feature
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.di.repository.SetChannelVisibility
import app.epg.data.EpgChannelsRepository
import app.epg.data.EpgDaysRepository
import app.epg.data.GuideData
import app.epg.data.MultiChannelEpgLoader
import app.epg.detail.EpgDetailMapper
import app.epg.mapping.ChannelDateKeyBuilder
import app.epg.mapping.DayRangeBuilder
import app.epg.model.DataState
import app.epg.model.EpgDayModel
import app.epg.model.EpgItem
import app.epg.model.ViewState
import app.epg.model2.EpgChannel
import app.epg2.AuthenticatedEpgLocations
import app.epg2.EpgChannelsLoader
import app.epg2.EpgDayLoader
import app.epg2.EpgLocationsByChannelCache
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.format.DayLabelFormatter
import app.format.TagFactory
import app.mapping4.AppConfigMapper
import app.session.SessionChangeDetector
import app.sync.SyncListener
import app.time.CurrentTimeHolder
import auth2.AuthCustomerGrant
import auth2.Credentials
import device.DeviceOsProvider
import epg.mapping.EpgChannelsMapper
import epg.mapping.EpgLocationModelMapper
import epg.mapping.EpgStateBuilder
import epg.mapping.EpgStateMapper
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelMemoryCache
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import playnext.di.ProviderWrapper
import result.Result
import server.NorvovoServer
import testsupport.idleUntil

/**
 * Programme guide: the days from the configured range with today selected, the channels
 * with a page of today's programmes for the selected channel (the one on air as a live item), and
 * choosing a programme hands on its detail and logs it as opened live.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgChannelsViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("guide-view-model-test")
    /**
     * Today's date with the time set to 21:37, so every run sees the same wall-clock time.
     */
    private val now = ZonedDateTime.now(ZoneId.of("Europe/Amsterdam")).with(LocalTime.of(21, 37))
    /**
     * GuideData is given a function that always returns that moment.
     */
    private val guide = GuideData { now }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun todaysPageShowsTheProgrammeOnAirAndChoosingItOpensItsDetail() {
        // Stores the signed-in grant, with no customer, before the view model is built.
        runBlocking { auth.cache.store(AuthCustomerGrant(null, (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value)) }
        val context = guide.context
        val tracked = mutableListOf<AnalyticsEvent>()
        // Only onStarted records anything; the finished and request callbacks do nothing.
        val analytics = object : SyncListener {
            override fun onStarted(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent }
            override fun onFinished(destinationName: Destination) = Unit
            override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
        }
        // App config comes from the v7 AppConfigApi, and the EpgDayLoader below takes it alongside
        // the day range repository.
        val appConfig = AppConfigUseCase(ApiAppConfigRepository(
            ApiServiceFactory(RetrofitFactory(guide.gson, OkHttpFactory(context))).createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
            AppConfigMapper(), "androidtv", "1.0", 1,
        ))
        // One loader instance feeds both EpgLocationsByChannelCache and AuthenticatedEpgLocations,
        // so both share its memory cache.
        val locations = MultiChannelEpgLoader(guide.repository, EpgLocationsByChannelMemoryCache(guide.clock, ChannelDateKeyBuilder()))
        // Shared by EpgDetailMapper and EpgStateBuilder, so the list items and the detail are
        // built by the same mapper.
        val models = EpgLocationModelMapper(guide.clock, TagFactory(context))
        val viewModel = EpgChannelsViewModel(
            context.resources,
            EpgDayLoader(appConfig, EpgDaysRepository(ProviderWrapper(DeviceOsProvider(context)), CurrentTimeHolder(), DayRangeBuilder(), guide.clock)),
            EpgChannelsLoader(auth.guard, EpgChannelsRepository(guide.api, ResponseMapper(), guide.channelMapper, guide.appInfo), SetChannelVisibility(auth.preferences, auth.getProfileId)),
            EpgChannelsMapper(context, DayLabelFormatter(context), guide.clock),
            EpgLocationsByChannelCache(locations),
            guide.clock,
            AnalyticsEventTracker(analytics),
            EpgDetailMapper(models),
            SessionChangeDetector(),
            AuthenticatedEpgLocations(auth.guard, locations),
            TileMapper(ContentSectionMapper(), ErrorMapper()),
            EpgStateMapper(),
            EpgStateBuilder(models),
        )
        val days = mutableListOf<List<EpgDayModel>>()
        // Holds only the latest channel state; each new state overwrites the previous one.
        var shown: DataState? = null
        val details = mutableListOf<EpgDetailModel>()
        viewModel.epgDaysLiveData.observeForever { it?.let(days::add) }
        viewModel.channelsLiveData.observeForever { shown = it }
        // Each detail event is unwrapped to its value, and nulls are skipped.
        viewModel.epgDetailLiveData.observeForever { it?.let { event -> details.add(event.value) } }

        // Starts loading; the days arrive through epgDaysLiveData.
        viewModel.onLocationUpdated()
        idleUntil { days.isNotEmpty() }
        // single throws unless exactly one day is marked selected.
        val today = days.last().single { it.isSelected }
        // The configured range yields 15 day entries.
        assertEquals(15, days.last().size)
        // The selected day starts on the fixed date.
        assertEquals(now.toLocalDate(), today.epgDay.dateStart.toLocalDate())

        viewModel.selectEpgDay(today.epgDay)
        // Finds channel c1 in a Loaded state and returns its page only once that page is a
        // ViewState.Success. Any other state, including one still loading, gives null.
        fun page() = ((shown as? DataState.Loaded)?.models?.entries?.firstOrNull { (it.key as EpgChannel).id == "c1" }?.value as? ViewState.Success)
        idleUntil { page() != null }
        // The page must hold exactly one live item.
        val live = page()!!.models.filterIsInstance<EpgItem.LiveWithCoverItem>().single()
        assertTrue(live.isNow)

        // Choosing the live item both posts its detail and logs an analytics event.
        viewModel.selectEpgLocation(live)
        idleUntil { details.isNotEmpty() }
        assertNotNull(details.single())
        // The only recorded event is open_live, so selecting the day and loading the page logged
        // nothing through onStarted.
        assertEquals(listOf("open_live"), tracked.map { it.name })
    }

}
