package nl.norvovo.mobile.presentation.ui.options

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/** On tablets: the options popup opens at the tapped item and flips above it near the bottom. */
@RunWith(MobileTestRunner::class)
class OptionsDialogTabletFragmentTest {

    @Test
    fun nearTheBottomOfTheScreenThePopupOpensAboveTheItemWithItsArrowBelow() {
        val controller = manifestActivity()
        val activity: FragmentActivity = controller.create(Bundle()).start().resume().get()
        val screenHeight = activity.resources.displayMetrics.heightPixels
        ViewModelProvider(activity)[OptionsViewModel::class.java]
            .showVideoOptions(Coordinates(10_000, screenHeight - 1), "video-7", isOnWatchlist = false)

        val popup = OptionsDialogTabletFragment()
        popup.show(activity.supportFragmentManager, "options")
        shadowOf(Looper.getMainLooper()).idle()

        val view = popup.requireView()
        val shown = listOf(R.id.top_start_arrow, R.id.top_end_arrow, R.id.bottom_start_arrow, R.id.bottom_end_arrow)
            .map { view.findViewById<View>(it)!!.visibility == View.VISIBLE }
        assertEquals(listOf(false, false, true, false), shown)
    }
}
