package nl.norvovo.tv.presentation.ui.profile.profiles.add

import android.widget.EditText
import app.profile2.ProfileModel
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentProfileAddBinding
import nl.norvovo.tv.presentation.ui.profile.profiles.clickProfile
import nl.norvovo.tv.presentation.ui.profile.profiles.shownProfiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The add tile of the profile list, in the program started from its launcher: its screen says what each control is for; a profile added there is created at the server and the list shows it. */
@RunWith(RobolectricTestRunner::class)
class ProfileAddFragmentTest : TvProgramTest() {
    @Test
    fun anAddedProfileIsCreatedAtTheServerAndListed() {
        val activity = launchOnTheProfiles()

        activity.clickProfile(activity.shownProfiles().lastIndex)
        idleUntil { activity.currentScreen() is ProfileAddFragment }
        // Each control says what it is for, and the profile type's art shows.
        val screen = TvFragmentProfileAddBinding.bind(activity.currentScreen()!!.requireView())
        listOf(screen.displayName.hint, screen.toggleSwitch.text, screen.statusText.text).forEach { assertFalse(it.isNullOrBlank()) }
        idleUntil { screen.imageView.width > 1 }
        assertTrue(screen.imageView.width > 1)
        activity.findViewById<EditText>(R.id.display_name)!!.setText("Oma")
        val button = activity.findViewById<android.widget.Button>(R.id.action_button)!!
        assertTrue("the add button has a word", button.text.isNotBlank())
        button.performClick()
        idleUntil { activity.shownProfiles().size == 4 }

        assertEquals(listOf("Kijker", "Kids", "Oma"), server.profiles.filter { it.accountId == "a1" }.map { it.displayName })
        assertEquals(listOf("Kijker", "Kids", "Oma"), activity.shownProfiles().filterIsInstance<ProfileModel.General>().map { it.displayName })
    }
}
