/*
 * Checks the phone quality sheet against the player itself, not against a view model. The options
 * button opens the options dialog, its quality row opens the quality sheet, and the helper records
 * which rows show their icon before clicking one by its label. After each pick it waits for the
 * sheet fragment to leave the fragment manager. It then reads maxSelectableVideoBitrate from the
 * player's own config: a low pick must set it to 800,000, and automatic must set it back to
 * Int.MAX_VALUE.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options.quality

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.player.v2.options.PlayerOptionsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner

/**
 * Player options, video quality: the quality row of the player's options opens the quality sheet, which offers
 * automatic, low, medium and high with the chosen one marked; a quality picked there caps the bitrate the player
 * may pick; automatic lifts the cap again.
 */
@RunWith(MobileTestRunner::class)
class PlayerQualityOptionDialogFragmentTest : MobileScreenTest() {

    @Test
    fun aQualityPickedOnTheSheetCapsThePlayersBitrate() {
        val (activity, _) = launchPlaying("s1-season1-e2")
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val player = loadedPlayer(activity)
        // The player object is taken once from the view binding, and its config is read after each
        // pick.
        val played = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView.player!!

        // The options dialog is opened anew on every call. The returned labels are the rows marked
        // before the click, so each call reports the previous call's choice.
        fun pick(label: String): List<String> {
            player.requireView().requireViewById<View>(R.id.player_options).performClick()
            val menu = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogFragment>().firstOrNull()?.view }
            settle { menu() != null }
            menu()!!.requireViewById<View>(R.id.option_quality).performClick()
            val list = { host.childFragmentManager.fragments.filterIsInstance<PlayerQualityOptionDialogFragment>().firstOrNull()?.view?.findViewById<ViewGroup>(R.id.container) }
            // Exactly four rows, one for each of automatic, low, medium and high.
            settle { list()?.childCount == 4 }
            val rows = list()!!.children.toList()
            val marked = rows.filter { it.findViewById<View>(R.id.icon)!!.isVisible }
                .map { it.findViewById<TextView>(R.id.label)!!.text.toString() }
            // single throws if no row, or more than one row, carries the label.
            rows.single { it.findViewById<TextView>(R.id.label)!!.text == label }.performClick()
            // Waiting for the sheet to be removed keeps the next call from finding the closing
            // sheet instead of a new one.
            settle { host.childFragmentManager.fragments.none { it is PlayerQualityOptionDialogFragment } }
            return marked
        }

        val auto = activity.getString(R.string.quality_auto)
        // Example: the first call sees only automatic marked and picks Low, which caps the player
        // at 800,000. The second call sees Low marked and picks automatic, which lifts the cap.
        assertEquals(listOf(auto), pick("Low"))
        settle { played.config.adaptationConfig.maxSelectableVideoBitrate == 800_000 }
        assertEquals(800_000, played.config.adaptationConfig.maxSelectableVideoBitrate)
        assertEquals(listOf("Low"), pick(auto))
        // Int.MAX_VALUE stands for no cap on the bitrate the player may select.
        settle { played.config.adaptationConfig.maxSelectableVideoBitrate == Int.MAX_VALUE }
        assertEquals(Int.MAX_VALUE, played.config.adaptationConfig.maxSelectableVideoBitrate)
    }
}
