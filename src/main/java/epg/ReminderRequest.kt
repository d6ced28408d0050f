package epg

/** A reminder to set for a programme of the guide. */
class ReminderRequest(
    val contentId: String,
    val locationId: String,
    val title: String,
    val channelName: String?,
    val channelId: String?,
)
