package nl.norvovo.tv.presentation.ui.profile.profiles

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile2.ProfileModel
import auth2.AuthProfile
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The profile list of the program started from its launcher by an account that chose no profile yet:
 * it shows the account's profiles from the stand-in; choosing one logs into it and goes to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesFragmentTest : TvProgramTest() {
    @Test
    fun choosingAProfileLogsIntoIt() {
        signInAsAccount()
        server.whatsNew.clear()
        val activity = launch()
        idleUntil { activity.shownProfiles().isNotEmpty() }

        assertEquals(listOf("Kijker", "Kids"), activity.shownProfiles().filterIsInstance<ProfileModel.General>().map { it.displayName })
        assertEquals(ProfileModel.AddProfile, activity.shownProfiles().last())

        activity.clickProfile(0)
        idleUntil { activity.currentScreen() is DashboardFragment }

        assertEquals("p1", (app.appComponent.authCache().getAuthCustomerGrant() as AuthProfile).profile.id)
    }
}

/** The profiles that the profile list shows now; none until it shows its list. */
internal fun InjectActivity.shownProfiles(): List<Any?> =
    (findViewById<RecyclerView>(R.id.profiles_recycler_view)?.takeIf { it.isShown }?.adapter as? ListAdapter<*, *>)?.currentList ?: emptyList()

/** Clicks the tile at [position] of the profile list. */
internal fun InjectActivity.clickProfile(position: Int) {
    val list = findViewById<RecyclerView>(R.id.profiles_recycler_view)!!
    list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1920, 1080)
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(app.res.IdIds.avatarViewId)!!.performClick()
}
