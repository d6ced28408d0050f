/*
 * Runs the Watch Next writers end to end against a fake TV home-screen provider. Before each test,
 * Robolectric registers HomeScreenProvider under TvContract.AUTHORITY. WatchNextProgressSaver and
 * WatchNextRemover then work through a WatchNextHelper built on the Robolectric application, and
 * rows() reads the table back through the same contentResolver. The single test is one ordered
 * scenario, so each assertion depends on the rows that earlier steps left behind.
 */
package watchnext2

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.tv.TvContract
import android.net.Uri
import app.content.ImageSizes
import app.content.ImageUrl
import app.player5.PlayerContent
import app.watchnext.WatchNextProgressSaver
import app.watchnext.WatchNextRemover
import content2.ContentDetail
import content2.ContentType
import content2.DetailSeries
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.domain.player.model.DetailUi
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import watchnext.WatchNextCleaner

/** VOD progress is written to the home screen's Watch Next row, updated, removed, and the row is cleaned. */
@RunWith(RobolectricTestRunner::class)
class WatchNextHelperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val helper = WatchNextHelper(context)

    @Before
    fun registerTheHomeScreensProvider() {
        // setupContentProvider creates a new provider instance and calls its onCreate, so each
        // test starts from an empty in-memory table.
        Robolectric.setupContentProvider(HomeScreenProvider::class.java, TvContract.AUTHORITY)
    }

    @Test
    fun progressIsAddedThenUpdatedThenRemovedAndTheRowIsCleaned() {
        val first = content("episode-1", "series-1")
        WatchNextProgressSaver(helper).saveProgress(first, 150_000, 3_000_000)
        // The same content is saved twice: the assertions below expect the second call to update
        // the one existing row to 600000 rather than add a second row.
        WatchNextProgressSaver(helper).saveProgress(first, 600_000, 3_000_000)

        val rows = rows()
        assertEquals(1, rows.size)
        assertEquals("episode-1", rows[0]["content_id"])
        // Integer columns such as this one come back as text because rows() reads every cell with
        // getString.
        assertEquals("600000", rows[0]["last_playback_position_millis"])
        assertEquals("series-1", rows[0]["series_id"])

        // The next episode of the same series takes the earlier one's place
        WatchNextProgressSaver(helper).saveProgress(content("episode-2", "series-1"), 200_000, 3_000_000)
        assertEquals(listOf("episode-2"), rows().map { it["content_id"] })

        // Movies have no series: a second one stands beside the first
        WatchNextProgressSaver(helper).saveProgress(content("movie-1", null, ContentType.MOVIE), 200_000, 6_000_000)
        WatchNextProgressSaver(helper).saveProgress(content("movie-2", null, ContentType.MOVIE), 100_000, 6_000_000)
        // Removing episode-2 leaves only the two movies, in the order they were saved.
        WatchNextRemover(helper).removeFromWatchNext(content("episode-2", "series-1"))
        assertEquals(listOf("movie-1", "movie-2"), rows().map { it["content_id"] })
        // COLUMN_TYPE holds an integer, so the expected constant is turned into the string form
        // that rows() returns.
        assertEquals(TvContract.WatchNextPrograms.TYPE_MOVIE.toString(), rows()[0]["type"])

        // clean() is a suspend function, so runBlocking waits for it before the table is checked;
        // the next line expects the movies to be gone as well.
        runBlocking { WatchNextCleaner(context).clean() }
        assertEquals(0, rows().size)
    }

    /**
     * Returns every column of every row as strings, since a null projection selects all columns;
     * use closes the cursor, and !! fails the test if the resolver gives no cursor.
     */
    private fun rows(): List<Map<String, String?>> =
        context.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, null, null, null, null)!!.use { cursor ->
            buildList {
                // A NULL cell, such as a movie's series_id, comes back from getString as null.
                while (cursor.moveToNext()) add(cursor.columnNames.associateWith { cursor.getString(cursor.getColumnIndexOrThrow(it)) })
            }
        }

    /**
     * Only the id, series id and type vary between calls; a null seriesId gives the detail no
     * DetailSeries.
     */
    private fun content(id: String, seriesId: String?, type: ContentType = ContentType.EPISODE): PlayerContent {
        val sizes = ImageSizes("https://img/$id/o", "https://img/$id/s", "https://img/$id/m", "https://img/$id/l")
        val detail = ContentDetail(
            type, id, ContentProviderId.Unknown("Npo"), "Title $id", "About $id", null, "", "", null, false, emptyList(), null,
            ImageUrl(sizes, sizes), "https://img/logo", null, emptyList(), emptyList(),
            seriesId?.let { DetailSeries(it, "Series", null) }, null, null,
        )
        return PlayerContent(DetailUi.Vod(false), "Title $id", "Episode $id", "", detail, emptyList())
    }

    /** The TV home screen's program provider, as the platform has it: one table of Watch Next programs. */
    class HomeScreenProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // SQLiteDatabase.create(null) opens an in-memory database, so nothing outlives this
            // provider instance.
            db = SQLiteDatabase.create(null)
            // The column names follow TvContract.WatchNextPrograms, since the helper writes its
            // values under those names; _id is AUTOINCREMENT, so each insert gets a fresh row id.
            db.execSQL(
                "CREATE TABLE watch_next_program (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT, " +
                    "internal_provider_id TEXT, series_id TEXT, title TEXT, episode_title TEXT, short_description TEXT, " +
                    "duration_millis INTEGER, intent_uri TEXT, live INTEGER, last_engagement_time_utc_millis INTEGER, " +
                    "last_playback_position_millis INTEGER, poster_art_uri TEXT, poster_art_aspect_ratio INTEGER, " +
                    "logo_uri TEXT, logo_content_description TEXT, type INTEGER, watch_next_type INTEGER)"
            )
            return true
        }

        /**
         * A URI with more than one path segment, such as CONTENT_URI with /7 appended, addresses a
         * single row: its id replaces the caller's selection with "_id = 7". The bare CONTENT_URI
         * keeps the selection it is given.
         */
        private fun where(uri: Uri, selection: String?): String? =
            if (uri.pathSegments.size > 1) "_id = ${ContentUris.parseId(uri)}" else selection

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            db.query("watch_next_program", projection, where(uri, selection), args, null, null, sort)

        /**
         * The row id from SQLite is appended to the URI, so the caller can address that row later
         * through where().
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, db.insert("watch_next_program", null, values))

        /**
         * Returns the number of rows changed; update and delete share the same row addressing
         * through where().
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
            db.update("watch_next_program", values, where(uri, selection), args)

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
            db.delete("watch_next_program", where(uri, selection), args)

        /**
         * No MIME type is reported for any URI.
         */
        override fun getType(uri: Uri): String? = null
    }
}
