/*
 * Drives the tablet episodes dialog end to end in a landscape tablet configuration. The test plays
 * a season's second episode, waits for the player to finish loading, then opens the dialog with
 * the player's info button. It checks the season title, the row count, text contrast against the
 * panel and the marked playing row. Clicking a row must switch the player's source, and a second
 * dialog, left idle, must close itself. Every step waits with settle, because fragments, adapters
 * and playback attach asynchronously.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.episodes

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerEpisodesTabletBinding
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.player.v2.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner
import java.time.Duration

/** The tablet player's episodes dialog as the program opens it: an episode playing, the player's info button. */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class PlayerEpisodesDialogTabletFragmentTest : MobileScreenTest() {
    /**
     * Gathers each TextView's text beneath a view in depth-first child order, so a row's first
     * entry comes from its first text view; views that are neither text nor group add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Tablet: the info button on a playing episode opens its season's episodes, readable, the playing one marked; a picked one plays; left alone it closes. */
    @Test
    fun anEpisodesInfoListsItsSeasonAndAPickedEpisodePlays() {
        // The first season of the first series on the test server; it needs at least four
        // episodes, since rows 0 to 3 are read below.
        val season = server.series.first().seasons.first()
        // Starting at index 1 puts the playing episode between rows 0 and 2, which then serve as
        // the unmarked comparison.
        val (activity, navController) = launchPlaying(season.videos[1].id)
        settle { navController.currentDestination?.id == R.id.playerFragment }
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        // Read again on each call because the primary navigation fragment changes as destinations
        // change; the safe cast yields null while no PlayerFragment is primary.
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        settle { player()?.view?.let { !FragmentPlayerV2Binding.bind(it).loadingSpinner.isVisible } == true }

        player()!!.requireView().findViewById<View>(R.id.player_info)!!.performClick()
        // Returns null once the dialog has been dismissed, which the last part of the test relies
        // on.
        fun dialog() = host.childFragmentManager.fragments.filterIsInstance<PlayerEpisodesDialogTabletFragment>().firstOrNull()
        settle { dialog()?.view != null }
        val binding = FragmentPlayerEpisodesTabletBinding.bind(dialog()!!.requireView())
        val list = binding.epoxyRecyclerView
        // Waits for both the full list and the title, since they fill in separately.
        settle { list.adapter?.itemCount == season.videos.size && binding.title.text.isNotEmpty() }

        assertEquals(R.id.playerEpisodesDialogTabletFragment, navController.currentDestination?.id)
        assertEquals(season.title, binding.title.text.toString())
        assertEquals(season.videos.size, list.adapter?.itemCount)
        // A manual measure and layout at 720 by 2400 pixels binds view holders for the first rows,
        // which the findViewHolderForAdapterPosition lookups below need.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2400)
        // Only the first collected text is compared: row 0's leading text must be the first
        // episode's title.
        assertEquals(listOf(season.videos[0].title), texts(list.findViewHolderForAdapterPosition(0)!!.itemView).take(1))
        // Each row reads on the dialog's dark panel; the playing episode's title has its own colour.
        val panel = (binding.root.background as ColorDrawable).color
        // Rows for episode 0, the playing episode 1 and episode 2, in that order.
        val rows = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        rows.flatMap { row -> listOf(R.id.info_title, R.id.info_subtitle, R.id.info_extra).map { row.requireViewById<TextView>(it) } }
            .forEach { assertTrue(it.text.toString(), ColorUtils.calculateContrast(it.currentTextColor, panel) >= 4.5) }
        val (first, playing, third) = rows.map { it.requireViewById<TextView>(R.id.info_title).currentTextColor }
        assertEquals(first, third)
        assertNotEquals(first, playing)

        // Row 3 is not the playing episode, so the player must load a new source.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Matches the source URL's ending, built from episode 3's id, so the check holds whatever
        // host the test server uses.
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source?.config?.url }?.endsWith("/vod/${season.videos[3].id}/manifest.mpd") == true }
        assertTrue(FragmentPlayerV2Binding.bind(player()!!.requireView()).playerUiView.player!!.source!!.config.url.endsWith("/vod/${season.videos[3].id}/manifest.mpd"))

        // Opened again and left untouched, the dialog closes when the player's controls would hide.
        settle { player()?.view?.let { !FragmentPlayerV2Binding.bind(it).loadingSpinner.isVisible } == true }
        player()!!.requireView().findViewById<View>(R.id.player_info)!!.performClick()
        settle { dialog()?.view != null }
        // Advances the main looper's clock 100 ms past IDLE_MS so the idle timeout has surely
        // fired; settle then waits for the dismissal to take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(episodes.PlayerPresenter.IDLE_MS + 100))
        settle { dialog() == null }
        assertNull(dialog())
        // After closing, navigation is back on the player destination.
        assertEquals(R.id.playerFragment, navController.currentDestination?.id)
    }
}
