package inbox

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The signed-in account's inbox: its messages, and marking them all read. */
interface NotificationsApi {

    @GET("notifications")
    suspend fun getNotifications(@Header("Authorization") authorization: String): Response<List<NotificationEntity>>

    /** One message with its detail page's content. */
    @GET("notifications/{id}")
    suspend fun getNotification(@Header("Authorization") authorization: String, @Path("id") id: String): Response<NotificationEntity>

    @POST("notifications/read")
    suspend fun markAllAsRead(@Header("Authorization") authorization: String): Response<Unit>
}

/**
 * One inbox message as the API sends it; [deepLink] is what it opens, or, when it has none, its
 * detail page: [body], an image or a YouTube video ([videoId]), and a button linking to [buttonUrl].
 */
class NotificationEntity(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val isRead: Boolean?,
    val deepLink: String?,
    val body: String? = null,
    val imageUrl: String? = null,
    val videoId: String? = null,
    val buttonText: String? = null,
    val buttonUrl: String? = null,
)
