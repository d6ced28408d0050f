package nl.norvovo.tv.presentation.ui.upsell.premium

import android.view.KeyEvent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.content.MissingSubscriptionFeature
import app.res.StringIds2
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The premium upsell of the program started from its launcher, chosen on the detail of a series the
 * subscription lacks watching in advance for: its confirm button, pressed with the remote, requests the
 * feature mail and says where it went; back leaves it for the detail.
 */
@RunWith(RobolectricTestRunner::class)
class UpsellPremiumFragmentTest : TvProgramTest() {

    @Test
    fun confirmingRequestsTheFeatureMailAndBackLeaves() {
        val activity = openTheUpsellOfALockedSeries(MissingSubscriptionFeature.WatchInAdvance)
        idleUntil { activity.currentScreen() is UpsellPremiumFragment }
        fun texts() = views(activity.currentScreen()!!.requireView()).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        val confirm = activity.getString(StringIds2.upsellDialogConfirm)
        idleUntil { confirm in texts() }

        // The key comes up after what its press started has run, as on a remote.
        fun press(key: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, key)); ShadowLooper.idleMainLooper() }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { texts().any { "kijker@example.com" in it } }

        assertEquals(listOf("kijker@example.com" to "WatchInAdvance"), server.featureMails)
        assertTrue(texts().toString(), texts().any { "kijker@example.com" in it })

        press(KeyEvent.KEYCODE_BACK)
        idleUntil { activity.currentScreen() is DetailFragment }
        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is DetailFragment)
    }
}
