/*
 * Builds an EpgRepository wired from the app's own network factories and mapper chain, so tests
 * exercise the real mapping. The only thing replaced is the clock. The now function backs an
 * AppSettings object, and that object is what DateRangeMapper receives. This lets a test fix the
 * time that date ranges are judged against. Everything is built eagerly in the constructor from
 * the Robolectric application context.
 */
package app.epg.data

import android.content.Context
import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.entity.EntityFactory
import app.epg.mapping.ChannelPathListMapper
import app.epg.mapping.DateStringFormatter
import app.epg.mapping.EpgChannelMapper
import app.epg.mapping.EpgErrorMapper
import app.epg.mapping.EpgErrorsMapper
import app.epg.mapping.EpgLocationMapper
import app.epg.mapping.EpgLocationsByChannelMapper
import app.epg.mapping.EpgResponseMapper
import app.epg.mapping.PersonalizedEpgChannelMapper
import app.epg.mapping.PersonalizedEpgLocationMapper
import app.flavor.DateMapper
import app.mapper2.OptionMapper
import app.mapping.DateRangeMapper
import app.mapping.DateTimeLabelMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import app.settings.AppSettings
import app.timestamp.TimestampProvider
import db.TagTypeMapper
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.data.preferences.PreferencesDataRepository
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZonedDateTime
import remote.EpgApi

/** The guide's data layer as the TV program joins it, against the server stand-in named by the norvovo.api property. */
internal class GuideData(now: (() -> ZonedDateTime) = { ZonedDateTime.now() }) {
    val context: Context = RuntimeEnvironment.getApplication()
    val gson = GsonFactory().createGson()
    // getClock calls now on every read, so the default takes the wall clock afresh each time.
    // saveSettings returns that same instant. loadSettings and getDurationMillis return
    // currentTimeMillis() and do not use now.
    val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }
    // format fills the version segment of the base URL, giving .../v9/. EpgApi comes from the same
    // Retrofit and OkHttp factories the app builds.
    val api = ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(context))).createService("https://api.tvservice.example/v%s/".format(9), EpgApi::class)
    // Timestamps are kept in a SharedPreferences file named guide-test, private to the test
    // application.
    private val stamps = TimestampProvider(PreferencesDataRepository(context.getSharedPreferences("guide-test", Context.MODE_PRIVATE), OptionMapper()))
    val channelMapper = PersonalizedEpgChannelMapper(EpgChannelMapper(LogoUrlMapper(), stamps, TagTypeMapper()), EntityFactory())
    // Each location goes through EpgLocationMapper (date ranges, time labels, tags and images) and
    // then the personalized wrapper. Locations are then grouped per channel using the same
    // channelMapper instance that is exposed above.
    val locationsMapper = EpgLocationsByChannelMapper(
        PersonalizedEpgLocationMapper(
            EpgLocationMapper(DateRangeMapper(clock, DateMapper(), TimeFormatter()), DateTimeLabelMapper(RelativeDateMapper(), TimeFormatter()), TagTypeMapper(), ImageUrlEntityMapper(ImageUrlMapper())),
            EntityFactory(),
        ),
        channelMapper,
    )
    val appInfo = ApiAppInfo(appName = "androidtv", appVersion = "1.0", platform = "androidtv")
    // The repository receives two separate ResponseMapper instances: one passed directly and one
    // inside EpgResponseMapper, alongside gson.
    val repository = EpgRepository(
        api, locationsMapper, ChannelPathListMapper(), DateStringFormatter(), ResponseMapper(),
        EpgResponseMapper(ResponseMapper(), EpgErrorsMapper(EpgErrorMapper()), gson), appInfo,
    )
}
