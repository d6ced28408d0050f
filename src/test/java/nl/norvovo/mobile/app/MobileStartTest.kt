package nl.norvovo.mobile.app

import android.os.Bundle
import component.BroomInjector
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.app.di.mobile.MobileComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the mobile program the way its manifest (src/main/mobile/AndroidManifest.xml) does: its
 * Application, then the launcher activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MobileStartTest {

    /** A recreated activity (saved state given) keeps its screens, so no start screen is opened. */
    @Test
    fun recreatedActivityIsInjectedAndForwardsPauseAndResumeToTheSession() {
        val controller = Robolectric.buildActivity(InjectActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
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
