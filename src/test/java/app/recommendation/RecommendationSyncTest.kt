/*
 * Checks the start-up clean-up of the home-screen Watch Next row. One row is inserted through a
 * Robolectric content provider, the app and TV component graphs are built around the
 * NorvovoServer, and the account view model is told that app config has finished. The main looper
 * is then pumped until the view model's refreshing LiveData emits. The test expects exactly one
 * true emission and an empty Watch Next table.
 */
package app.recommendation

import android.content.ContentValues
import android.media.tv.TvContract
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.di7.AppComponentFactory
import nl.norvovo.tv.app.di.tv.TvComponents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import watchnext2.WatchNextHelperTest

/** At start-up the TV graph's account view model removes the legacy home-screen row before it restores the session. */
@RunWith(RobolectricTestRunner::class)
class RecommendationSyncTest {

    @Test
    fun theStartUpRemovesTheLegacyHomeScreenRow() {
        val server = NorvovoServer()
        // The server's address is set as the norvovo.api property before any component is created,
        // and it is cleared again in the finally block.
        System.setProperty("norvovo.api", server.start())
        try {
            val context = RuntimeEnvironment.getApplication()
            Robolectric.setupContentProvider(WatchNextHelperTest.HomeScreenProvider::class.java, TvContract.AUTHORITY)
            context.contentResolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, ContentValues().apply { put("content_id", "old-1") })
            // Each call opens a fresh cursor and closes it with use; the !! turns a null cursor
            // into a test failure.
            fun rows() = context.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, null, null, null, null)!!.use { it.count }
            assertEquals(1, rows())

            val app = AppComponentFactory.factory().create(context)
            val viewModel = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get()).accountViewModel()
            val refreshing = mutableListOf<Boolean>()
            viewModel.refreshing.observeForever { refreshing += it }
            viewModel.onAppConfigFinished()
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (refreshing.isNotEmpty()) return@repeat
                Thread.sleep(10)
            }

            // Nobody was signed in: the start went on to the sign-in, with the row gone.
            assertEquals(listOf(true), refreshing)
            assertEquals(0, rows())
        } finally {
            server.stop()
            System.clearProperty("norvovo.api")
        }
    }
}
