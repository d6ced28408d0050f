package app.di.repository

import android.content.Context
import java.util.concurrent.TimeUnit
import nl.norvovo.tv.app.application.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The inactivity check rests on this clock: the start screen's pause marks the app active (PreferencesClearer), and
 * on resume more than six hours since that mark sends the user to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class SecondsSinceLastActiveTest {

    @Test
    fun markingActiveRestartsTheInactivityClock() {
        val app = RuntimeEnvironment.getApplication() as App
        val preferences = app.appComponent.preferencesRepository()
        val secondsSinceLastActive = SecondsSinceLastActive(GetLastActiveTime(preferences))
        app.getSharedPreferences("norvovo", Context.MODE_PRIVATE).edit()
            .putLong(LAST_ACTIVE_KEY, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7)).commit()

        assertTrue(secondsSinceLastActive.getSecondsSinceLastActive() > 21600L)

        PreferencesClearer(preferences).clearPreferences()

        assertTrue(secondsSinceLastActive.getSecondsSinceLastActive() < 60L)
    }

    private companion object {
        const val LAST_ACTIVE_KEY = "last_active"
    }
}
