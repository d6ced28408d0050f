package nl.norvovo.mobile.presentation.ui.options

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.OptionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/** The kebab sheet lists the options of the item it was opened for and hands the pick back. */
@RunWith(MobileTestRunner::class)
class OptionsDialogFragmentTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The mobile launcher activity injects the program's graph; a recreated one opens no start screen.
        val controller = manifestActivity()
        activity = controller.create(Bundle()).start().resume().get()
    }

    private fun labels(fragment: OptionsDialogFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.options_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun videoOnTheWatchlistOffersRemovalAndThePickGoesBackToTheScreen() {
        val options = ViewModelProvider(activity)[OptionsViewModel::class.java]
        val picked = mutableListOf<OptionsViewModel.OptionSelection>()
        activity.lifecycleScope.launch { options.selections().collect { picked += it } }
        options.showVideoOptions(null, "video-7", isOnWatchlist = true, isInContinueWatching = true)

        val sheet = OptionsDialogFragment()
        sheet.show(activity.supportFragmentManager, "options")
        shadowOf(Looper.getMainLooper()).idle()

        val rows = labels(sheet)
        assertEquals(
            listOf(
                OptionType.REMOVE_FROM_WATCHLIST, OptionType.REMOVE_FROM_CONTINUE_WATCHING,
                OptionType.SHARE, OptionType.REPORT,
            ).map { activity.getString(it.labelRes) },
            rows.map { it.findViewById<TextView>(R.id.option_label)!!.text.toString() },
        )

        rows[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(OptionsViewModel.OptionSelection(OptionType.REMOVE_FROM_WATCHLIST, "video-7")), picked)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun untrackedSeriesOffersToFollowIt() {
        val options = ViewModelProvider(activity)[OptionsViewModel::class.java]
        options.showSeriesOptions(null, "series-3", isTracked = false)

        val sheet = OptionsDialogFragment()
        sheet.show(activity.supportFragmentManager, "options")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(activity.getString(R.string.option_track_series), activity.getString(R.string.option_share)),
            labels(sheet).map { it.findViewById<TextView>(R.id.option_label)!!.text.toString() },
        )
    }
}
