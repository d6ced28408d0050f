package nl.norvovo.tv.app.di.tv

import api.response.ResponseMapper
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.UserInitRepository
import app.di7.AppComponent
import app.entity.EntityFactory
import app.flavor.DateMapper
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlMapper2
import app.mapping.LogoUrlMapper
import app.mapping.TimeFormatter
import app.mapping2.ContentItemMapper
import app.mapping4.AppConfigMapper
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.UserInitMapper
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.series.episodes.SeriesEpisodesViewModel
import app.series.mapper.AgeRatingMapper
import app.series.mapper.BroadcasterMapper
import app.series.mapper.ClassificationMapper
import app.series.mapper.NicamRatingMapper
import app.series.mapper.NicamUrlMapper
import app.series.mapper.PlayButtonStateMapper
import app.series.mapper.SeasonMapper
import app.series.mapper.SeriesDetailMapper
import app.series.mapper.SeriesPlayMapper
import app.seriesdetail.SeriesDetailRepositoryImpl
import app.time.ContentPlayer
import app.timestamp.TimestampProvider
import db.TagTypeMapper
import format.UnitFormatter
import network.init.AppConfigApi
import network.init.UserInitApi
import norvovo.series.api.SeriesApi
import ui.color.TypeColorMapper
import usecases.GetEpisodes
import usecases.GetSeriesDetail
import usecases.GetSurroundingEpisodes
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/**
 * The TV program's series screens on the sign-in chain of [TvAuthGraph]: the seasons and episodes
 * (T19). TvComponents builds one per request and asks it for the view model.
 */
class TvDetailGraph(private val app: AppComponent, private val auth: TvAuthGraph) {
    private val context = auth.context
    private val guard = auth.authGuard
    private val profileType = GetCachedProfile(auth.cache)
    private val stamps = TimestampProvider(auth.preferences)
    private val config = ApiAppConfigRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
        AppConfigMapper(), appName = "androidtv", appVersionName = "5.9.10", appVersionCode = 739833,
    )
    private val seriesApi = auth.apis.createService("https://api.streaming.example/v%s/".format(7), SeriesApi::class)
    private val series = SeriesDetailRepositoryImpl(
        seriesApi, seriesApi, ResponseMapper(),
        SeriesDetailMapper(LogoUrlMapper(), SeasonMapper(), EntityFactory(), BroadcasterMapper(LogoUrlMapper(), stamps), ImageUrlMapper2(ImageUrlMapper()), stamps),
        VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), stamps, auth.clock),
        SeriesPlayMapper(NicamRatingMapper(AgeRatingMapper(), NicamUrlMapper(AppConfigUseCase(config)), ClassificationMapper()), PlayButtonStateMapper()),
        auth.appInfo,
    )
    private val userInit = UserInitRepository(
        ContentPlayer(),
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
        ResponseMapper(),
        UserInitMapper(ProgressMapMapper(ProgressItemMapper())),
        auth.appInfo,
    )
    private val contentItems
        get() = ContentItemMapper(
            ChildAwareLabelFormatter(context, profileType), ProgramLabelFormatter(context, profileType), TagFactory(context), LogoResolver(),
            UnitFormatter(context), profileType, auth.clock, ProgressPercentageMapper(auth.clock), TypeColorMapper(),
        )

    fun seriesEpisodesViewModel() = SeriesEpisodesViewModel(
        context.resources, GetSeriesDetail(series, guard), GetEpisodes(series, guard), GetSurroundingEpisodes(series, guard),
        UserInitFetcher(userInit, guard), contentItems, UserInitRefresher(userInit, guard),
    )
}
