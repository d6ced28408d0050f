/*
 * Runs RefreshViewModel on Robolectric's paused main looper and counts liveData emissions: 59
 * minutes after restartRefresh give none and the 60th minute gives one.
 */
package app.refresh

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A visible screen gets a refresh signal an hour after it (re)starts refreshing, and none while paused. */
@RunWith(RobolectricTestRunner::class)
class RefreshViewModelTest {

    @Test
    fun refreshSignalComesAfterOneHourAndNotWhilePaused() {
        val viewModel = RefreshViewModel()
        var signals = 0
        viewModel.liveData.observeForever { signals++ }

        viewModel.restartRefresh()
        ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES)
        assertEquals(0, signals)
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
        assertEquals(1, signals)

        viewModel.restartRefresh()
        // Pausing straight after a restart must leave the count at 1 through two hours of looper
        // time, well past the hour.
        viewModel.pauseRefresh()
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS)
        assertEquals(1, signals)
    }
}
