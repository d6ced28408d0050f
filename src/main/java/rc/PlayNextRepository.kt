package rc

import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.mapping.ImageUrlEntityMapper
import app.player5.ContentKind
import app.player5.PlaybackMode
import app.player5.StreamType
import nl.norvovo.shared.data.infi.playnext.model.PlayNextEpgEntity
import nl.norvovo.shared.data.infi.playnext.model.PlayNextVodEntity
import playnext.PlayNextEpg
import playnext.PlayNextVod
import playnext.api.PlayNextApi
import result.Result
import result.flatMap

/**
 * What to offer when playback ends, from the service's play-next endpoints: the programme that
 * follows on a channel after a guide item ([loadPlayNext]) or the episode after a video
 * ([savePlayNext]). The content kind is how the offered item opens.
 */
class PlayNextRepository(
    private val playNextApi: PlayNextApi,
    private val responseMapper: ResponseMapper,
    private val apiAppInfo: ApiAppInfo,
    private val imageUrlMapper: ImageUrlEntityMapper,
) {
    /** The programme on [channel] that starts when the playing one ends ([streamEndTime], epoch seconds). */
    suspend fun loadPlayNext(authorization: String, streamEndTime: Long, channel: String, contentKind: ContentKind): Result<PlayNextEpg> =
        Result.suspending {
            playNextApi.fetchEpgEntries(
                authorization, apiAppInfo.appName, apiAppInfo.appVersion, apiAppInfo.manufacturer, apiAppInfo.deviceModel,
                apiAppInfo.androidVersion, apiAppInfo.deviceCapabilities, streamEndTime.toString(), channel,
            )
        }.flatMap { responseMapper.mapResponse(it) }.flatMap { response ->
            Result.call {
                val entity = response as PlayNextEpgEntity
                PlayNextEpg(
                    entity.contentId!!, entity.locationId!!, channel, entity.title.orEmpty(), imageUrlMapper.mapImageUrls(entity.image),
                    entity.startTimeInSeconds!!, StreamType.LIVE, PlaybackMode.EPG, contentKind,
                )
            }
        }

    /** The episode after the video [contentId]; a failure when it is the last one. */
    suspend fun savePlayNext(authorization: String, contentId: String, contentKind: ContentKind): Result<PlayNextVod> =
        Result.suspending {
            playNextApi.fetchVodItem(
                authorization, apiAppInfo.appName, apiAppInfo.appVersion, apiAppInfo.manufacturer, apiAppInfo.deviceModel,
                apiAppInfo.androidVersion, apiAppInfo.deviceCapabilities, contentId,
            )
        }.flatMap { responseMapper.mapResponse(it) }.flatMap { response ->
            Result.call {
                val entity = response as PlayNextVodEntity
                PlayNextVod(
                    entity.id!!, entity.title.orEmpty(), entity.formattedEpisodeNumbering.orEmpty(),
                    imageUrlMapper.mapImageUrls(entity.image), PlaybackMode.ON_DEMAND, contentKind,
                )
            }
        }
}
