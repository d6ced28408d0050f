package nl.norvovo.mobile.app.di.mobile

import android.content.Context
import app.account.ChaptersApi
import app.chapter.Chapter
import app.content.ApiAppInfo
import app.format.TagFactory
import chapters.ChaptersMapper
import network.ApiServiceFactory
import network.init.UserInitApi
import nl.norvovo.shared.data.infi.init.model.ProgressItemEntity
import nl.norvovo.shared.data.reminder.ReminderRepository
import result.valueOrNull
import videodetails.VideoDetailsViewModel

/**
 * The video details dialog's data (M18): the profile's progress (from user/init) and a video's
 * chapters, both with the signed-in user's token, and the guide's reminders.
 */
class VideoDetailsGraph(
    apis: ApiServiceFactory,
    private val appInfo: ApiAppInfo,
    private val accountAuthorization: suspend () -> String?,
    private val reminderRepository: ReminderRepository,
) {
    private val userInitApi by lazy { apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class) }

    private val chaptersApi by lazy { apis.createService("https://api.streaming.example/v%s/".format(8), ChaptersApi::class) }

    private suspend fun progressOf(auth: String, contentId: String, locationId: String?): ProgressItemEntity? {
        val a = appInfo
        val progress = userInitApi.getUserInit(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities)
            .takeIf { it.isSuccessful }?.body()?.progress ?: return null
        return locationId?.let { progress.epg?.get(it) } ?: progress.vod?.get(contentId)
    }

    // mobhistory: the watch history's time left.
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
        context.resources, TagFactory(context), accountAuthorization, ::progressOf, ::chaptersOf, reminderRepository,
    )
}
