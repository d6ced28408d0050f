package nl.norvovo.tv.presentation.ui.login.view

import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.databinding.TvFragmentLinkBinding
import nl.norvovo.tv.presentation.databinding.TvFragmentLoginBinding
import nl.norvovo.tv.presentation.ui.tour.view.TourFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The e-mail login of the program started from its launcher with nobody signed in, reached by the link
 * screen's cancel button: the typed e-mail and password sign in, the session is kept, and the program goes
 * on to the unseen what's-new pages.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest : TvProgramTest() {

    @Test
    fun emailAndPasswordLogInAndTheProgramGoesOn() {
        val activity = launch()
        idleUntil { activity.currentScreen() is LinkFragment }
        TvFragmentLinkBinding.bind(activity.currentScreen()!!.requireView()).secondaryButton.performClick()
        idleUntil { activity.currentScreen() is LoginFragment }

        val screen = TvFragmentLoginBinding.bind(activity.currentScreen()!!.requireView())
        screen.email.setText("kijker@example.com")
        screen.secondInputField.setText("geheim123")
        screen.submitButton.performClick()
        idleUntil { activity.currentScreen() is TourFragment }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is TourFragment)
        assertNotNull(runBlocking { app.appComponent.preferencesRepository().getRefreshToken() })
    }
}
