package nl.norvovo.tv.presentation.ui.login.view

import android.graphics.drawable.StateListDrawable
import android.view.KeyEvent
import android.view.View
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.databinding.TvFragmentLinkBinding
import nl.norvovo.tv.presentation.databinding.TvFragmentLoginBinding
import nl.norvovo.tv.presentation.ui.tour.view.TourFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.press

/**
 * The e-mail login of the program started from its launcher with nobody signed in, reached with the remote from
 * the link screen's code to its "log in with e-mail": the focused control stands out; the form is filled in field by
 * field with the D-pad; an e-mail address it can't take is said in words; the typed e-mail and password sign in, the session is kept,
 * and the program goes on to the unseen what's-new pages.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest : TvProgramTest() {

    @Test
    fun emailAndPasswordLogInAndTheProgramGoesOn() {
        val activity = launch()
        idleUntil { (activity.currentScreen() as? LinkFragment)?.view?.let { TvFragmentLinkBinding.bind(it).primaryButton.text.isNotEmpty() } == true }
        val link = TvFragmentLinkBinding.bind(activity.currentScreen()!!.requireView())
        // Each arrow moves focus to the control beside the focused one (the first arrow to the screen's first control).
        fun moveTo(key: Int, control: View) = activity.press(key).also { assertSame(control, activity.window.decorView.findFocus()) }
        moveTo(KeyEvent.KEYCODE_DPAD_DOWN, link.primaryButton)
        moveTo(KeyEvent.KEYCODE_DPAD_DOWN, link.secondaryButton)
        // The focused button's colour stands apart from the one it left.
        fun shade(button: View) = button.backgroundTintList?.getColorForState(button.drawableState, 0)
        assertNotEquals(shade(link.primaryButton), shade(link.secondaryButton))
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { activity.currentScreen() is LoginFragment }

        val screen = TvFragmentLoginBinding.bind(activity.currentScreen()!!.requireView())
        assertEquals(listOf("E-mail address", "Password"), listOf(screen.email.hint, screen.secondInputField.hint).map { it.toString() })
        assertFalse(screen.emailInvalid.isShown)
        moveTo(KeyEvent.KEYCODE_DPAD_DOWN, screen.email)
        moveTo(KeyEvent.KEYCODE_DPAD_DOWN, screen.secondInputField)
        // Leaving the e-mail field empty says what is wrong with it.
        assertTrue(screen.emailInvalid.isShown)
        assertEquals("Enter a valid e-mail address", screen.emailInvalid.text.toString())

        moveTo(KeyEvent.KEYCODE_DPAD_UP, screen.email)
        // Focused, the field marked invalid looks apart from its unfocused self.
        val marked = screen.email.background as StateListDrawable
        assertNotEquals(marked.findStateDrawableIndex(intArrayOf()), marked.findStateDrawableIndex(screen.email.drawableState))
        screen.email.append("kijker@example.com")
        assertFalse(screen.emailInvalid.isShown)
        moveTo(KeyEvent.KEYCODE_DPAD_DOWN, screen.secondInputField)
        screen.secondInputField.append("geheim123")
        moveTo(KeyEvent.KEYCODE_DPAD_DOWN, screen.submitButton)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { activity.currentScreen() is TourFragment }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is TourFragment)
        assertNotNull(runBlocking { app.appComponent.preferencesRepository().getRefreshToken() })
    }
}
