package nl.norvovo.tv.presentation.ui.profile.profiles

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile2.ProfileModel
import auth2.AuthProfile
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.press

/**
 * The profile list of the program started from its launcher by an account that chose no profile yet:
 * it shows the account's profiles from the stand-in, side by side; choosing one with the remote logs into it and
 * goes to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesFragmentTest : TvProgramTest() {
    @Test
    fun choosingAProfileLogsIntoIt() {
        val activity = launchOnTheProfiles()

        assertEquals(listOf("Kijker", "Kids"), activity.shownProfiles().filterIsInstance<ProfileModel.General>().map { it.displayName })
        assertEquals(ProfileModel.AddProfile, activity.shownProfiles().last())
        // All three tiles are laid out side by side, and the remote moves between them (LEFT first: to the first
        // tile, or the window's first control while none has focus).
        val list = activity.profileList()!!
        idleUntil { list.childCount == 3 }
        assertEquals(3, list.childCount)
        val tiles = (0 until 3).map { position -> views(list.getChildAt(position)).first { it.isFocusable } }
        // Only the focused tile wears the focus mark.
        fun moveTo(key: Int, tile: Int) = activity.press(key).also {
            assertSame(tiles[tile], activity.window.decorView.findFocus())
            assertEquals(tiles.map { it === tiles[tile] }, tiles.map { it.foreground?.current != null })
        }
        moveTo(KeyEvent.KEYCODE_DPAD_LEFT, 0)
        moveTo(KeyEvent.KEYCODE_DPAD_RIGHT, 1)
        moveTo(KeyEvent.KEYCODE_DPAD_RIGHT, 2)
        moveTo(KeyEvent.KEYCODE_DPAD_LEFT, 1)
        moveTo(KeyEvent.KEYCODE_DPAD_LEFT, 0)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { activity.currentScreen() is DashboardFragment }

        assertEquals("p1", (app.appComponent.authCache().getAuthCustomerGrant() as AuthProfile).profile.id)
    }
}

/** The profile list's tiles, on the screen shown now. */
private fun InjectActivity.profileList(): RecyclerView? = supportFragmentManager.findFragmentById(app.res.IdIds.nav_host_fragment)
    ?.childFragmentManager?.primaryNavigationFragment?.view?.findViewById(R.id.profiles_recycler_view)

/** The profiles that the profile list shows now; none until it shows its list. */
internal fun InjectActivity.shownProfiles(): List<Any?> =
    (profileList()?.takeIf { it.isShown }?.adapter as? ListAdapter<*, *>)?.currentList ?: emptyList()

/** Clicks the tile at [position] of the profile list. */
internal fun InjectActivity.clickProfile(position: Int) {
    val list = profileList()!!
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1920, 1080)
    val tile = list.findViewHolderForAdapterPosition(position)!!.itemView
    (listOf(tile) + ((tile as? ViewGroup)?.let { group -> (0 until group.childCount).map { group.getChildAt(it) } } ?: emptyList())).first { it.hasOnClickListeners() }.performClick()
}
