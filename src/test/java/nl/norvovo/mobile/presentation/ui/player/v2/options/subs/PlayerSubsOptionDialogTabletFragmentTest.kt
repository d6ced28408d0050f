package nl.norvovo.mobile.presentation.ui.player.v2.options.subs

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import component.BroomInjector
import help.HelpViewModel
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.v2.PlayerFragment
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import subtitles.SubtitlesViewModel
import testsupport.MobileTestRunner
import testsupport.signInAsProfile
import views.OptionView
import views.TitleView

/** Player options, subtitles on a tablet: the tablet sheet lists the playing stream's subtitle languages; a pick is the player's. */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class PlayerSubsOptionDialogTabletFragmentTest : MobileScreenTest() {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun theSheetListsTheStreamsLanguagesAndAPickIsShownByThePlayer() {
        val video = server.series.first().seasons.first().videos[1].id
        server.subtitled[video] = linkedMapOf("nl" to "Nederlands", "en" to "English")
        signInAsProfile(app.appComponent(), url, "p1")
        val (activity, navController) = launch()
        ViewModelProvider(activity)[HelpViewModel::class.java].play(PlayConfig.create(video))
        settle { navController.currentDestination?.id == R.id.playerFragment }
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source } != null }
        val view = FragmentPlayerV2Binding.bind(player()!!.requireView()).playerUiView
        val content = (ViewModelProvider(activity)[stream.StreamViewModel::class.java].streamState.value as stream.StreamState.Playing).display.streamContent

        // The player screen's share (the mobile screen hands no tracks to it yet): the stream's tracks go to the
        // activity's subtitles view model, its choice to the player, and the sheet opens where the options did.
        val subtitles = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BroomInjector.appComponent()!!.subtitleViewModel() as T
        })[SubtitlesViewModel::class.java]
        subtitles.selectedTrack.observe(activity) { view.playerWrapper!!.setSubtitle(it) }
        subtitles.setContent(content)
        subtitles.updateSubtitles(view.player!!.source!!.availableSubtitleTracks, null)
        subtitles.openAt(Coordinates(900, 120))
        navController.navigate(R.id.action_global_player_subs_options_tablet, bundleOf("minHeight" to 300))

        fun sheet() = host.childFragmentManager.fragments.filterIsInstance<PlayerSubsOptionDialogTabletFragment>().firstOrNull()
        val list = { sheet()?.view?.findViewById<ViewGroup>(R.id.options_container) }
        settle { list()?.childCount == 3 }
        val rows = list()!!.children.toList()
        assertEquals(activity.getString(R.string.player_captions_title), (rows[0] as TitleView).title)
        assertEquals(listOf("Nederlands", "English"), rows.drop(1).map { it.findViewById<TextView>(R.id.option_label)!!.text.toString() })

        (rows[2] as OptionView).performClick()
        settle { sheet() == null }
        assertNull(sheet())
        assertEquals("English", view.player!!.source!!.selectedSubtitleTrack?.label)
    }
}
