package nl.norvovo.tv.app.application

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun theManifestsAppStartsAndPlantsTheCrashlyticsTree() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is App)
        assertTrue(Timber.forest().any { it.javaClass.simpleName == "CrashlyticsTree" })
        // A warning goes through the tree to Crashlytics, which the manifest's Firebase set-up starts
        Timber.w("warning from the test")
    }
}
