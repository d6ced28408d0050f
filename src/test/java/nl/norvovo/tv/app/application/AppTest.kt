package nl.norvovo.tv.app.application

import app.session.SessionState
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun theManifestsAppStartsASessionAndReportsWarningsToCrashlytics() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is App)
        assertNotEquals("", SessionState.sessionId)
        assertTrue(Timber.forest().any { it.javaClass.simpleName == "CrashlyticsTree" })
    }
}
