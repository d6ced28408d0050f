package nl.norvovo.tv.presentation.ui.profile.profiles.kid

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.auth3.AuthCache
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.profile3.GetCachedProfile
import component.ComponentHolder
import component.testComponent
import nl.norvovo.tv.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import profiles.ProfileLeaveViewModel
import ui.start.NavigationViewModel
import ui.theme.ThemeContextWrapper

/** T8: leaving a kids profile takes the shown digits; a wrong code stays, the right one goes to profile selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileLeaveFragmentTest {

    @Test
    fun theShownCodeLeavesForProfileSelection() {
        val navigation = NavigationViewModel()
        val events = mutableListOf<NavigationCommand?>()
        navigation.secondaryEvents.observeForever { events += it }
        ComponentHolder.initialize(testComponent(
            "themeContextWrapper" to { ThemeContextWrapper(GetCachedProfile(AuthCache())) },
            "profileViewModel" to { ProfileLeaveViewModel() },
            "navigationViewModel" to { navigation },
        ))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProfileLeaveFragment())
            .commitNow()
        ShadowLooper.idleMainLooper()

        val code = activity.findViewById<TextView>(R.id.title_text)!!.text.toString()
        assertEquals(ProfileLeaveViewModel.CODE_LENGTH, code.length)
        val input = activity.findViewById<EditText>(R.id.edit_text)!!
        val button = activity.findViewById<Button>(R.id.button)!!

        input.setText(code.reversed() + "0")
        button.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<NavigationCommand?>(), events)

        input.setText(code)
        button.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(NavigationCommand.NavigateFragment(NavigationTarget.PROFILE_SELECT)), events)
    }
}
