package nl.norvovo.tv.presentation.ui.upsell.extra

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.content.MissingSubscriptionFeature
import app.res.StringIds
import app.resources2.Strings
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The extra-package upsell of the program started from its launcher, chosen on the detail of a series
 * the subscription lacks the package for: "request" asks the service for the info mail and says where it
 * went; on Fire TV the QR code is left out.
 */
@RunWith(RobolectricTestRunner::class)
class FenraVoFragmentTest : TvProgramTest() {

    private fun openUpsell(): View {
        val activity: InjectActivity = openTheUpsellOfALockedSeries(MissingSubscriptionFeature.ExtraChannelPackage1)
        idleUntil { activity.currentScreen() is FenraVoFragment }
        return activity.currentScreen()!!.requireView()
    }

    @Test
    fun requestSendsTheFeatureMailAndShowsTheAddress() {
        val screen = openUpsell()
        idleUntil { screen.findViewById<View>(R.id.qr_code_view)!!.isShown }

        screen.findViewById<View>(R.id.action_button)!!.performClick()
        val expected = screen.context.getString(Strings.featureMailSentMessage, screen.context.getString(StringIds.featureMailLabel), "kijker@example.com")
        fun shown() = views(screen.findViewById<TvNotificationView>(R.id.notification_view)!!).filterIsInstance<TextView>().joinToString("") { it.text }
        idleUntil { expected in shown() }

        assertEquals(listOf("kijker@example.com" to "ExtraChannelPackage1"), server.featureMails)
        assertTrue(shown(), expected in shown())
        // The words show: the theme gives the notification's text a colour.
        val message = views(screen.findViewById<TvNotificationView>(R.id.notification_view)!!).filterIsInstance<TextView>().single { expected in it.text }
        assertEquals(255, Color.alpha(message.currentTextColor))
    }

    @Test
    fun theQrCodeIsLeftOutOnFireTv() {
        shadowOf(app.packageManager).setSystemFeature("amazon.hardware.fire_tv", true)
        val screen = openUpsell()
        idleUntil { screen.findViewById<TextView>(R.id.label_view)!!.gravity == Gravity.CENTER }

        assertEquals(View.GONE, screen.findViewById<View>(R.id.qr_code_view)!!.visibility)
    }
}
