package nl.norvovo.tv.presentation.ui.main.view

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.res.IdIds
import app.res.MainDirections
import app.res.StringIds
import component.ComponentHolder
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.ui.main.model.ErrorData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The full-screen error shows its texts, and its CTA sets the ERROR_REQUEST_KEY result. */
@RunWith(RobolectricTestRunner::class)
class ErrorFragmentTest {

    @Test
    fun theErrorShowsItsTextsAndTheCtaReportsBackAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentHolder.initialize(TvComponents.createFactory().create((activity.application as App).appComponent, activity))
        var results = 0
        activity.supportFragmentManager.setFragmentResultListener("ERROR_REQUEST_KEY", activity) { _, _ -> results++ }

        val fragment = ErrorFragment().apply { arguments = MainDirections.errorAction(ErrorData()).arguments }
        fragment.show(activity.supportFragmentManager, "error")
        ShadowLooper.idleMainLooper()

        val view = fragment.requireView()
        val cta = view.findViewById<Button>(IdIds.rowButton)!!
        assertEquals(activity.getString(StringIds.error_title), view.findViewById<TextView>(IdIds.titleText)!!.text.toString())
        assertEquals(activity.getString(StringIds.error_cta), cta.text.toString())

        cta.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, results)
        assertNull(activity.supportFragmentManager.findFragmentByTag("error"))
    }
}
