package app.reminder

import nl.norvovo.shared.data.reminder.model.ReminderEntity

/**
 * The reminder table of NLZTDatabase. Room's annotation processor does not run in this build, so
 * [ReminderDao_Impl] is written by hand with parameterised SQL.
 */
interface ReminderDao {

    /** Stores the reminder; an id of 0 gets a new one. Returns the stored row's id. */
    fun insert(reminder: ReminderEntity): Long

    fun findById(id: Long): ReminderEntity?

    fun findAll(): List<ReminderEntity>

    fun delete(id: Long): Int
}
