package nl.norvovo.tv.presentation.ui.login.view

import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.databinding.TvFragmentLinkBinding
import nl.norvovo.tv.presentation.ui.tour.view.TourFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The link screen of the program started from its launcher with nobody signed in: the code it shows,
 * entered on the website by the signed-in user, signs the TV in, and the program goes on to the unseen
 * what's-new pages.
 */
@RunWith(RobolectricTestRunner::class)
class LinkFragmentTest : TvProgramTest() {

    @Test
    fun theCodeShownIsEnteredOnTheWebsiteAndTheProgramGoesOn() {
        val activity = launch()
        fun code() = (activity.currentScreen() as? LinkFragment)?.view?.let { TvFragmentLinkBinding.bind(it).primaryButton.text.toString() }.orEmpty()
        idleUntil { code().length == 8 }

        val token = grant("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")["access_token"].asString
        OkHttpClient().newCall(Request.Builder().url("$url/device/approve").header("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("user_code", code()).build()).build()).execute().close()
        // The link screen polls on the session's interval (5 s).
        idleUntil { activity.currentScreen() is TourFragment }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is TourFragment)
    }
}
