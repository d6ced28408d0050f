/*
 * Room database implementation for a single reminder table at schema version 2. createOpenHelper
 * supplies a RoomOpenHelper delegate that creates, drops, opens and validates that table, and
 * writes the identity hash into room_master_table. The resulting helper is built by the factory
 * from the Room configuration. The invalidation tracker watches only reminder, and clearAllTables
 * empties it away from the main thread. No auto-migrations or specs are declared, and
 * ReminderDao's required type converters are registered.
 */
package nl.norvovo.shared.data.components.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.reminder.ReminderDao;
import app.reminder.ReminderDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NLZTDatabase_Impl extends NLZTDatabase {
    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no shadow tables and no views, so reminder is the only tracked
        // table.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        return new androidx.room.InvalidationTracker(this, map, map2, "reminder");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // 2 is the schema version. The first hash string after the delegate must equal the one
        // written to room_master_table in createAllTables, or RoomOpenHelper refuses to open the
        // database.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // If a column is changed here, the map in onValidateSchema must change to match, or the check
                // there fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentId` TEXT NOT NULL, `epgLocationId` TEXT NOT NULL, `epgLocationTitle` TEXT NOT NULL, `startEpochSecond` INTEGER NOT NULL, `endEpochSecond` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single identity row even if table
                // creation runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05931d6d33809149f5551335afe43d2d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops reminder, then tells each registered callback about the destructive
                // migration. mCallbacks is null when none were registered.
                db.execSQL("DROP TABLE IF EXISTS `reminder`");
                List list = NLZTDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only after createAllTables on a new file, giving callbacks the freshly
                // created schema.
                List list = NLZTDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database handle is stored and the invalidation tracker initialised before
                // any callback runs. Callbacks that query or observe therefore see a ready
                // instance.
                NLZTDatabase_Impl.this.mDatabase = db;
                NLZTDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = NLZTDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // After any migration, Room's FTS sync triggers are dropped from the database.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, NOT NULL flag, primary-key position, and
                // default. For example, id is key position 1 while the other five columns are 0,
                // meaning not part of the key.
                HashMap map = new HashMap(6);
                map.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map.put("contentId", new androidx.room.util.TableInfo.Column("contentId", "TEXT", true, 0, null, 1));
                map.put("epgLocationId", new androidx.room.util.TableInfo.Column("epgLocationId", "TEXT", true, 0, null, 1));
                map.put("epgLocationTitle", new androidx.room.util.TableInfo.Column("epgLocationTitle", "TEXT", true, 0, null, 1));
                map.put("startEpochSecond", new androidx.room.util.TableInfo.Column("startEpochSecond", "INTEGER", true, 0, null, 1));
                map.put("endEpochSecond", new androidx.room.util.TableInfo.Column("endEpochSecond", "INTEGER", true, 0, null, 1));
                // Empty foreign-key and index sets: the expected table declares neither, and both
                // take part in the comparison below.
                HashSet set = new HashSet(0);
                HashSet set2 = new HashSet(0);
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("reminder", map, set, set2);
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(db, "reminder");
                // Reads the live table layout. Any difference in columns, types, nullability or
                // keys fails validation with both layouts in the message, and Room will not open
                // the database.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "reminder(nl.norvovo.shared.data.reminder.model.ReminderEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "05931d6d33809149f5551335afe43d2d", "b948f2df97407d33ca25075c847ec96b");
        // The Room configuration's context and name feed the SQLite helper config, with openHelper
        // as its callback, so the delegate above is what the created helper calls.
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the Room builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Removes all rows but keeps the table. AUTOINCREMENT counters in sqlite_sequence are not
        // reset by a DELETE, so new ids continue past old ones.
        db.execSQL("DELETE FROM `reminder`");
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No auto-migrations are declared; a fresh empty list is returned each call.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Keyed by DAO class. Any converter classes ReminderDao_Impl lists must be supplied when
        // the database is built.
        map.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
        return map;
    }
}
