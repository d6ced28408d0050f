/*
 * Tests the player's options menu as reached from a video link. Each test signs in as profile p1,
 * launches the activity with a view intent for an episode and waits until the player has a source.
 * It then clicks the options button and looks for the PlayerOptionsDialogFragment among the
 * navigation host's child fragments. One test uses an episode with no subtitles added and expects
 * a subtitles row that takes no clicks. The other registers one track first, checks the quality
 * label, switches subtitles on and follows the quality row to the quality sheet destination.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.player.v2.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.MobileTestRunner
import testsupport.signInAsProfile

/**
 * Player options, the menu: opened by the player's options button it shows the quality the
 * player runs at and the profile's subtitle setting; switching subtitles on shows them on, and the
 * quality row opens the quality sheet. A stream without subtitles offers none.
 */
@RunWith(MobileTestRunner::class)
class PlayerOptionsDialogFragmentTest : MobileScreenTest() {

    @Test
    fun aStreamWithoutSubtitlesShowsTheSubtitlesOptionDisabled() {
        // Signs in on the app's component before the activity exists, so the launch happens as
        // profile p1.
        signInAsProfile((RuntimeEnvironment.getApplication() as App).appComponent(), url, "p1")
        // setup() takes the activity to the resumed state before its navigation host is read.
        val activity = manifestActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/video/s1-season1-e3"))).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source } != null }
        player()!!.requireView().requireViewById<View>(R.id.player_options).performClick()
        // A lambda evaluated anew on each call, so it yields null until the dialog and its view
        // exist.
        val subtitles = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogFragment>().firstOrNull()?.view?.findViewById<View>(R.id.option_subtitles) }
        settle { subtitles() != null }
        assertEquals("Current: Quality unavailable", subtitles()!!.requireViewById<TextView>(R.id.subtitle).text.toString())
        // A row with no click listener is how the disabled state shows here.
        assertFalse(subtitles()!!.hasOnClickListeners())
    }

    @Test
    fun theMenuSwitchesSubtitlesAndOpensTheQualitySheet() {
        // Adds one subtitle track, language code nl labelled Nederlands, for episode e2 before the
        // player loads it, so the menu has subtitles to offer.
        server.subtitled["s1-season1-e2"] = linkedMapOf("nl" to "Nederlands")
        // A video's link opens the player (see baseui.BaseActivityTest); its options button opens the menu.
        signInAsProfile((RuntimeEnvironment.getApplication() as App).appComponent(), url, "p1")
        val controller = manifestActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/video/s1-season1-e2")))
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val navController = host.navController
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source } != null }
        player()!!.requireView().requireViewById<View>(R.id.player_options).performClick()
        val menu = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogFragment>().firstOrNull()?.view }
        settle { menu() != null }
        val quality = menu()!!.requireViewById<View>(R.id.option_quality).requireViewById<TextView>(R.id.label)
        // The expected text joins the prefix and auto strings with one space, so the player is
        // taken to run at automatic quality.
        assertEquals(
            activity.getString(R.string.quality_label_prefix) + " " + activity.getString(R.string.quality_auto),
            quality.text.toString(),
        )
        val subtitles = menu()!!.requireViewById<View>(R.id.option_subtitles)
        // A visible active icon is read as subtitles being on.
        val subtitlesOn = { subtitles.findViewById<View>(R.id.icon_active)!!.visibility == View.VISIBLE }
        // Waits until the row takes clicks, unlike the row in the test above.
        settle { subtitles.hasOnClickListeners() }
        assertTrue(!subtitlesOn())

        subtitles.performClick()
        settle { subtitlesOn() }
        assertTrue(subtitlesOn())

        // Clicks the label's parent view, the quality row, not the label itself.
        quality.parent.let { it as View }.performClick()
        settle { navController.currentDestination?.id == R.id.playerQualityOptionDialogFragment }
        assertEquals(R.id.playerQualityOptionDialogFragment, navController.currentDestination?.id)
    }
}
