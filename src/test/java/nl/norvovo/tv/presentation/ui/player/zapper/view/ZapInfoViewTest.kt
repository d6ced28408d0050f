/*
 * Checks the zap info view on the application context alone, with no activity. It binds the view's
 * layout, feeds it labels and overlay states in turn, and after each call reads the bound texts or
 * the view's own visibility.
 */
package nl.norvovo.tv.presentation.ui.player.zapper.view

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zapper.model.ChannelLabel
import zapper.model.OverlayState

/** Zapping: the zap info shows the channel or the digits typed so far, and follows the zapper's overlay state. */
@RunWith(RobolectricTestRunner::class)
class ZapInfoViewTest {

    @Test
    fun `typed digits fill the number slots, a channel shows its title, the overlay state shows and hides the view`() {
        val view = ZapInfoView(ApplicationProvider.getApplicationContext<Context>())
        val binding = databinding.ZapInfoBinding.bind(view)

        // Number(7, true) puts 7 in the first slot and leaves an underscore in the second.
        view.setZapInfo(ChannelLabel.Number(7, true))
        assertEquals(listOf("7", "_"), listOf(binding.zapNumberFirst.text.toString(), binding.zapNumberSecond.text.toString()))
        // Number 42 is split digit by digit, with 4 in the first slot and 2 in the second.
        view.setZapInfo(ChannelLabel.Number(42, false))
        assertEquals(listOf("4", "2"), listOf(binding.zapNumberFirst.text.toString(), binding.zapNumberSecond.text.toString()))

        view.setZapInfo(ChannelLabel.Channel("https://images.streaming.example/npo1.png", null, "NPO 1"))
        assertEquals("NPO 1", binding.zapChannelTitle.text.toString())

        // Only the overlay state sets the visibility: Hidden gives GONE and Shown gives VISIBLE,
        // whatever label was set last.
        view.setZapInfoVisibility(OverlayState.Hidden(false))
        assertEquals(View.GONE, view.visibility)
        view.setZapInfoVisibility(OverlayState.Shown(false))
        assertEquals(View.VISIBLE, view.visibility)
    }
}
