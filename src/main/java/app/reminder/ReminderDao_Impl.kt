/*
 * Implements the reminder DAO with plain SQLite calls on the Room database's writable connection.
 * Inserts go through ContentValues with replace-on-conflict. Reads run parameterised queries, map
 * each row through toEntity, and close their cursor with use. Deletes match on id.
 */
package app.reminder

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import nl.norvovo.shared.data.reminder.model.ReminderEntity

/** [ReminderDao] over the `reminder` table that NLZTDatabase_Impl creates. */
class ReminderDao_Impl(private val database: RoomDatabase) : ReminderDao {

    /**
     * This is a getter, so the helper's writable database is fetched again on each call rather
     * than held in a field.
     */
    private val db get() = database.openHelper.writableDatabase

    override fun insert(reminder: ReminderEntity): Long {
        val values = ContentValues().apply {
            // An id of 0 is left out so SQLite assigns a new rowid. A nonzero id that already
            // exists makes CONFLICT_REPLACE overwrite that row.
            if (reminder.id != 0L) put("id", reminder.id)
            put("contentId", reminder.contentId)
            put("epgLocationId", reminder.epgLocationId)
            put("epgLocationTitle", reminder.epgLocationTitle)
            put("startEpochSecond", reminder.startEpochSecond)
            put("endEpochSecond", reminder.endEpochSecond)
        }
        return db.insert("reminder", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    override fun findById(id: Long): ReminderEntity? =
        db.query("SELECT * FROM `reminder` WHERE `id` = ?", arrayOf<Any>(id)).use { cursor ->
            if (cursor.moveToFirst()) cursor.toEntity() else null
        }

    override fun findAll(): List<ReminderEntity> =
        db.query("SELECT * FROM `reminder` ORDER BY `startEpochSecond`").use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.toEntity()) }
        }

    /**
     * Returns the number of rows removed: 1 when the id was stored, 0 otherwise.
     */
    override fun delete(id: Long): Int = db.delete("reminder", "`id` = ?", arrayOf<Any>(id))

    private fun Cursor.toEntity() = ReminderEntity(
        id = getLong(getColumnIndexOrThrow("id")),
        contentId = getString(getColumnIndexOrThrow("contentId")),
        epgLocationId = getString(getColumnIndexOrThrow("epgLocationId")),
        epgLocationTitle = getString(getColumnIndexOrThrow("epgLocationTitle")),
        startEpochSecond = getLong(getColumnIndexOrThrow("startEpochSecond")),
        endEpochSecond = getLong(getColumnIndexOrThrow("endEpochSecond")),
    )

    companion object {
        /** The DAO takes no type converters. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
