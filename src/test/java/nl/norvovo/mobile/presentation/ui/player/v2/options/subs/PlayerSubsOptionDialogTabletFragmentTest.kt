/*
 * The tablet counterpart of the subtitle sheet check, at a 1280 by 800 landscape size. Playback
 * starts with two subtitle languages on one video, the tablet options dialog's subtitles row opens
 * the tablet sheet, and its options_container lists a title row under the captions title, followed
 * by the languages. Clicking English must dismiss the sheet and select that track on the player's
 * source.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options.subs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.player.v2.options.PlayerOptionsDialogTabletFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner
import views.OptionView
import views.TitleView

/**
 * Player options, subtitles on a tablet: subtitles switched on in the player's tablet options, for a stream with
 * several subtitle languages, open the tablet sheet that lists them; a pick is the player's.
 */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class PlayerSubsOptionDialogTabletFragmentTest : MobileScreenTest() {

    @Test
    fun theSheetListsTheStreamsLanguagesAndAPickIsShownByThePlayer() {
        val video = server.series.first().seasons.first().videos[1].id
        server.subtitled[video] = linkedMapOf("nl" to "Nederlands", "en" to "English")
        val (activity, _) = launchPlaying(video)
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val player = loadedPlayer(activity)
        // Only the view is kept here, and its player and source are resolved when the final
        // assertion runs.
        val view = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView

        player.requireView().requireViewById<View>(R.id.player_options).performClick()
        fun options() = host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogTabletFragment>().firstOrNull()?.view
        // Waits until the tablet options view is visible, not just present, before its subtitles
        // row is clicked.
        settle { options()?.isVisible == true }
        options()!!.requireViewById<View>(R.id.option_subtitles).performClick()

        fun sheet() = host.childFragmentManager.fragments.filterIsInstance<PlayerSubsOptionDialogTabletFragment>().firstOrNull()
        val list = { sheet()?.view?.findViewById<ViewGroup>(R.id.options_container) }
        // Three children: the title row plus the two languages put in the map, in insertion order.
        settle { list()?.childCount == 3 }
        val rows = list()!!.children.toList()
        assertEquals(activity.getString(R.string.player_captions_title), (rows[0] as TitleView).title)
        assertEquals(listOf("Nederlands", "English"), rows.drop(1).map { it.findViewById<TextView>(R.id.option_label)!!.text.toString() })

        (rows[2] as OptionView).performClick()
        // The sheet closes itself after a pick, so the wait ends once the fragment is gone from
        // the nav host's child manager.
        settle { sheet() == null }
        assertNull(sheet())
        assertEquals("English", view.player!!.source!!.selectedSubtitleTrack?.label)
    }
}
