package nl.norvovo.mobile.presentation.ui.player.v2.options.quality

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import component.BroomInjector
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner
import viewmodel.PlayerViewModel

/**
 * Player options, video quality: the mobile player's quality sheet offers automatic, low,
 * medium and high with the chosen one marked, and a quality picked there caps the bitrate the player
 * may pick; automatic lifts the cap again.
 */
@RunWith(MobileTestRunner::class)
class PlayerQualityOptionDialogFragmentTest : MobileScreenTest() {

    @Test
    fun aQualityPickedOnTheSheetCapsThePlayersBitrate() {
        val (activity, _) = launch()
        // The player screen's share, on the activity as the sheet takes it: the cap it is handed goes
        // to the player.
        val viewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BroomInjector.appComponent()!!.playerViewModel() as T
        })[PlayerViewModel::class.java]
        val wrapper = PlayerWrapper(activity, PlayerViewConfig(UiConfig.Disabled), PlayerConfig(), false, {}, { false })
        viewModel.bitrate.observe(activity) { wrapper.player.setMaxSelectableVideoBitrate(it!!.bitrate) }

        fun pick(label: String): List<String> {
            val sheet = PlayerQualityOptionDialogFragment()
            sheet.show(activity.supportFragmentManager, "quality")
            val list = { sheet.view?.findViewById<ViewGroup>(R.id.container) }
            settle { list()?.childCount == 4 }
            val rows = list()!!.children.toList()
            val marked = rows.filter { it.findViewById<android.view.View>(R.id.icon)!!.isVisible }
                .map { it.findViewById<TextView>(R.id.label)!!.text.toString() }
            rows.single { it.findViewById<TextView>(R.id.label)!!.text == label }.performClick()
            settle { activity.supportFragmentManager.findFragmentByTag("quality") == null }
            return marked
        }

        val auto = activity.getString(R.string.quality_auto)
        assertEquals(listOf(auto), pick("Low"))
        assertEquals(800_000, wrapper.player.config.adaptationConfig.maxSelectableVideoBitrate)
        assertEquals(listOf("Low"), pick(auto))
        assertEquals(Int.MAX_VALUE, wrapper.player.config.adaptationConfig.maxSelectableVideoBitrate)
    }
}
