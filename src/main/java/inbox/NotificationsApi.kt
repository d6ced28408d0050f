package inbox

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The signed-in account's inbox: its messages, and marking them all read. */
interface NotificationsApi {

    @GET("notifications")
    suspend fun getNotifications(@Header("Authorization") authorization: String): Response<List<NotificationEntity>>

    @POST("notifications/read")
    suspend fun markAllAsRead(@Header("Authorization") authorization: String): Response<Unit>
}

/** One inbox message as the API sends it; [deepLink] is what it opens. */
class NotificationEntity(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val isRead: Boolean?,
    val deepLink: String?,
)
