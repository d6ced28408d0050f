package nl.norvovo.mobile.app

import android.os.Bundle
import component.BroomInjector
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.app.di.mobile.MobileComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner

/**
 * Starts the mobile program the way its manifest (src/main/mobile/AndroidManifest.xml) does: its
 * Application, then the launcher activity.
 */
@RunWith(MobileTestRunner::class)
class MobileStartTest {

    /** A recreated activity (saved state given) keeps its screens, so no start screen is opened. */
    @Test
    fun recreatedActivityIsInjectedAndForwardsPauseAndResumeToTheSession() {
        val controller = manifestActivity()
        val activity = controller.create(Bundle()).start().resume().get()
        val session = (activity.application as App).appComponent().sessionComponent()

        assertEquals(activity, (BroomInjector.component?.get() as MobileComponent).activity)
        assertEquals(activity, session.source)

        controller.pause()
        assertFalse(session.isActive)
        controller.resume()
        assertTrue(session.isActive)
    }
}
