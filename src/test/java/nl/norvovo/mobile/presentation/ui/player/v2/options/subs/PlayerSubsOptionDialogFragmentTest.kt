/*
 * Checks the phone subtitle sheet end to end. The second video of the first season gets two
 * subtitle languages, then playback starts and the options dialog's subtitles row opens the sheet.
 * The sheet lists a title row followed by one OptionView per language, in the order the languages
 * were put in the map. Clicking the second language must close the sheet and leave the player's
 * source with that track selected.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options.subs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.player.v2.options.PlayerOptionsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner
import views.OptionView
import views.TitleView

/**
 * Player options, subtitles: subtitles switched on in the player's options, for a stream with several subtitle
 * languages, open the subtitle sheet, which lists the stream's tracks; a track picked there is the one the player shows.
 */
@RunWith(MobileTestRunner::class)
class PlayerSubsOptionDialogFragmentTest : MobileScreenTest() {

    @Test
    fun aTrackPickedOnTheSheetIsShownByThePlayer() {
        // Takes the video at index 1 of the first season of the first series, and uses its id both
        // for the subtitle map and for launchPlaying.
        val video = server.series.first().seasons.first().videos[1].id
        // linkedMapOf keeps insertion order, and the sheet's rows are expected in that same order:
        // Nederlands, then English.
        server.subtitled[video] = linkedMapOf("nl" to "Nederlands", "en" to "English")
        val (activity, _) = launchPlaying(video)
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val player = loadedPlayer(activity)
        // The source is captured before the pick and read again after it, so the selected track is
        // checked on the same source object.
        val source = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView.player!!.source!!

        player.requireView().requireViewById<View>(R.id.player_options).performClick()
        val menu = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogFragment>().firstOrNull()?.view }
        // Waits for a click listener on the subtitles row, so the click below has something to
        // trigger.
        settle { menu()?.findViewById<View>(R.id.option_subtitles)?.hasOnClickListeners() == true }
        menu()!!.requireViewById<View>(R.id.option_subtitles).performClick()

        // A function rather than a value, so each call finds the fragment again and returns null
        // once the sheet is gone.
        fun sheet() = host.childFragmentManager.fragments.filterIsInstance<PlayerSubsOptionDialogFragment>().firstOrNull()
        val list = { sheet()?.view?.findViewById<ViewGroup>(R.id.container) }
        // Three children: one title row and two language rows.
        settle { list()?.childCount == 3 }
        val rows = list()!!.children.toList()
        assertEquals(activity.getString(R.string.player_subtitles_title), (rows[0] as TitleView).title)
        // rows[0] is the title, so dropping it leaves the language rows, and rows[2] below is
        // English.
        assertEquals(listOf("Nederlands", "English"), rows.drop(1).map { it.findViewById<TextView>(R.id.option_label)!!.text.toString() })

        (rows[2] as OptionView).performClick()
        // Picking a track dismisses the sheet by itself, so the test waits for the fragment to
        // disappear before it checks the player's track.
        settle { sheet() == null }
        assertNull(sheet())
        assertEquals("English", source.selectedSubtitleTrack?.label)
    }
}
