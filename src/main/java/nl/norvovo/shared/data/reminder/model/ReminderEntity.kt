/*
 * Holds a reminder's content id, location, and start and end times in epoch seconds.
 */
package nl.norvovo.shared.data.reminder.model

data class ReminderEntity(
    val id: Long,
    val contentId: String,
    val epgLocationId: String,
    val epgLocationTitle: String,
    val startEpochSecond: Long,
    val endEpochSecond: Long,
)
