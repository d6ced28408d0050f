package nl.norvovo.mobile.app.di.mobile

import android.content.Context
import app.account.ChaptersApi
import app.chapter.Chapter
import app.content.ApiAppInfo
import app.format.TagFactory
import chapters.ChaptersMapper
import content.detail.ContentDetailApi
import detail.DetailContent
import network.ApiServiceFactory
import network.init.UserInitApi
import nl.norvovo.shared.data.infi.init.model.ProgressItemEntity
import nl.norvovo.shared.data.reminder.ReminderRepository
import nl.norvovo.shared.domain.infi.series.detail.model.SeriesDetail
import result.valueOrNull
import videodetails.VideoDetailsViewModel
import java.time.OffsetDateTime

/**
 * The video details dialog's data: the profile's progress (from user/init) and a video's
 * chapters, both with the signed-in user's token, the content's detail where only its ids are handed
 * over, and the guide's reminders.
 */
class VideoDetailsGraph(
    apis: ApiServiceFactory,
    private val appInfo: ApiAppInfo,
    private val accountAuthorization: suspend () -> String?,
    private val reminderRepository: ReminderRepository,
) {
    private val userInitApi by lazy { apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class) }

    private val chaptersApi by lazy { apis.createService("https://api.streaming.example/v%s/".format(8), ChaptersApi::class) }

    private val contentApi by lazy { apis.createService("https://api.streaming.example/v%s/".format(8), ContentDetailApi::class) }

    /** The content's detail from the service, kept at the handed-over programme (its location and channel). */
    private suspend fun contentOf(auth: String?, content: DetailContent): DetailContent? {
        val response = contentApi.getContentDetail(auth, content.contentId(), content.channelId()).body() ?: return null
        val e = response.content ?: return null
        // A programme's airing decides its play buttons; a video has none.
        val start = e.broadcastedAt?.takeIf { content.locationId() != null }?.let { OffsetDateTime.parse(it).toEpochSecond() }
        return DetailContent(
            content.contentId(), e.title.orEmpty(), description = e.description, tags = e.tags.orEmpty(),
            broadcaster = e.broadcasters?.firstOrNull()?.name?.let { DetailContent.Broadcaster(it, null) },
            durationSeconds = e.durationInSeconds, locationId = content.locationId(), channelId = content.channelId(),
            startEpochSeconds = start, endEpochSeconds = start?.plus(e.durationInSeconds ?: 0),
            missingSubscriptionFeature = response.missingSubscriptionFeature,
        )
    }

    /** The series of a content (a guide programme's), from its detail; null when it has none. */
    internal suspend fun seriesOf(contentId: String): SeriesDetail? =
        contentApi.getContentDetail(accountAuthorization(), contentId, null).body()?.content?.series
            ?.let { s -> s.id?.let { SeriesDetail(it, s.title.orEmpty()) } }

    private suspend fun progressOf(auth: String, contentId: String, locationId: String?): ProgressItemEntity? {
        val a = appInfo
        val progress = userInitApi.getUserInit(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities)
            .takeIf { it.isSuccessful }?.body()?.progress ?: return null
        return locationId?.let { progress.epg?.get(it) } ?: progress.vod?.get(contentId)
    }

    // The watch history's time left.
    /** The profile's progress in each video it has watched ([auth] its token); none when it can't be read. */
    internal suspend fun vodProgress(auth: String): Map<String, ProgressItemEntity> {
        val a = appInfo
        return userInitApi.getUserInit(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities)
            .takeIf { it.isSuccessful }?.body()?.progress?.vod.orEmpty()
    }

    private suspend fun chaptersOf(auth: String, contentId: String): List<Chapter> =
        chaptersApi.getChapters(auth, contentId).takeIf { it.isSuccessful }?.body()
            ?.let { ChaptersMapper().mapChapters(it).valueOrNull() }.orEmpty()

    fun videoDetailsViewModel(context: Context): VideoDetailsViewModel = VideoDetailsViewModel(
        context.resources, TagFactory(context), accountAuthorization, ::progressOf, ::chaptersOf, ::contentOf, reminderRepository,
    )
}
