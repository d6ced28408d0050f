/*
 * Declares an internal abstract Room database type that lists no entities or DAOs itself.
 */
package nl.norvovo.shared.data.components.database

import androidx.room.RoomDatabase

internal abstract class NLZTDatabase : RoomDatabase() {

    /**
     * The empty companion lets extension functions be declared on NLZTDatabase.Companion.
     */
    companion object
}
