package nl.norvovo.shared.data.components.database;

import V2.q_2;
import V2.s_2;

import Z2.g_2;
import Z2.h_2;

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
    protected androidx.room.c_2 g() {
        // Both maps are empty, so only the "reminder" table name is passed along.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        return new androidx.room.c_2(this, map, map2, "reminder");
    }

    @Override
    protected h_2 h(V2.f_2 configuration) {
        s_2 openHelper = new s_2(configuration, new s_2.b_2(2) {
            @Override
            public void a(g_2 db) {
                // If a column is changed here, the map in g must change to match, or the check
                // there fails.
                db.p("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentId` TEXT NOT NULL, `epgLocationId` TEXT NOT NULL, `epgLocationTitle` TEXT NOT NULL, `startEpochSecond` INTEGER NOT NULL, `endEpochSecond` INTEGER NOT NULL)");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed alongside this callback below.
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05931d6d33809149f5551335afe43d2d')");
            }

            @Override
            public void b(g_2 db) {
                // The table is dropped before the registered callbacks run.
                db.p("DROP TABLE IF EXISTS `reminder`");
                List list = NLZTDatabase_Impl.this.h;
                if (list != null) {
                    for (q_2.b_2 callback : (List<q_2.b_2>) list) {
                        callback.b(db);
                    }
                }
            }

            @Override
            public void c(g_2 db) {
                List list = NLZTDatabase_Impl.this.h;
                if (list != null) {
                    for (q_2.b_2 callback : (List<q_2.b_2>) list) {
                        callback.a(db);
                    }
                }
            }

            @Override
            public void d(g_2 db) {
                // The field is set before v(db) and the callbacks run, so they all see the opened
                // database.
                NLZTDatabase_Impl.this.a = db;
                NLZTDatabase_Impl.this.v(db);
                List list = NLZTDatabase_Impl.this.h;
                if (list != null) {
                    for (q_2.b_2 callback : (List<q_2.b_2>) list) {
                        callback.c(db);
                    }
                }
            }

            @Override
            public void e(g_2 db) {
            }

            @Override
            public void f(g_2 db) {
                X2.b_2.a(db);
            }

            @Override
            public s_2.c_2 g(g_2 db) {
                // Capacity 6 matches the six columns. Only id has primary-key position 1; all the
                // others use 0.
                HashMap map = new HashMap(6);
                map.put("id", new X2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                map.put("contentId", new X2.e_2.a_2("contentId", "TEXT", true, 0, null, 1));
                map.put("epgLocationId", new X2.e_2.a_2("epgLocationId", "TEXT", true, 0, null, 1));
                map.put("epgLocationTitle", new X2.e_2.a_2("epgLocationTitle", "TEXT", true, 0, null, 1));
                map.put("startEpochSecond", new X2.e_2.a_2("startEpochSecond", "INTEGER", true, 0, null, 1));
                map.put("endEpochSecond", new X2.e_2.a_2("endEpochSecond", "INTEGER", true, 0, null, 1));
                // The reminder table is expected to have no foreign keys and no indices.
                HashSet set = new HashSet(0);
                HashSet set2 = new HashSet(0);
                X2.e_2 expected = new X2.e_2("reminder", map, set, set2);
                X2.e_2 existing = X2.e_2.a(db, "reminder");
                // A mismatch returns false with a message holding both the expected and the found
                // table.
                if (!expected.equals(existing)) {
                    return new s_2.c_2(false, "reminder(nl.norvovo.shared.data.reminder.model.ReminderEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new s_2.c_2(true, null);
            }
        }, "05931d6d33809149f5551335afe43d2d", "b948f2df97407d33ca25075c847ec96b");
        h_2.b_2 openHelperConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(openHelper).b();
        return configuration.c.a(openHelperConfig);
    }

    @Override
    public List j(Map map) {
        return new ArrayList();
    }

    @Override
    public Set o() {
        // Returns a new empty set on every call.
        return new HashSet();
    }

    @Override
    protected Map p() {
        // Only ReminderDao is registered, paired with its required converters.
        HashMap map = new HashMap();
        map.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
        return map;
    }
}
