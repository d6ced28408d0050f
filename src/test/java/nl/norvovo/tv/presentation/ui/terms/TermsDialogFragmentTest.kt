package nl.norvovo.tv.presentation.ui.terms

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth4.AuthChain
import app.customer.CustomerRefresher
import app.customer.cache.CustomerDataCache
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import component.ComponentHolder
import component.testComponent
import domain.customer.Customer
import java.time.Duration
import java.util.Date
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R
import result.Result
import server.NorvovoServer
import terms.AcceptTermsViewModel

/** The terms dialog cannot be cancelled; accepting stores the acceptance at the server and reports the terms accepted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TermsDialogFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val auth = AuthChain("terms-test")

    // CustomerRepository is still out of the build: the terms are posted to the stand-in's
    // customer/terms/accept here, as the repository's loadCustomer does.
    private val customers = object : CustomerDataCache {
        override suspend fun loadCustomer(authorizationToken: String): Result<Unit> = Result.call {
            val response = OkHttpClient().newCall(
                Request.Builder().url("$url/customer/terms/accept").header("Authorization", authorizationToken)
                    .post(ByteArray(0).toRequestBody()).build()
            ).execute()
            check(response.isSuccessful) { "accept terms: ${response.code}" }
        }
        override suspend fun loadCustomerCached(authorizationToken: String): Result<Customer> = Result.failure(IllegalStateException("not asked"))
    }

    @Test
    fun acceptingStoresTheTermsAtTheServer() {
        server.accounts.first { it.email == "kijker@example.com" }.termsAccepted = false
        val grant = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
            .let { OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(it).build()).execute().body!!.string() }
            .let { JsonParser.parseString(it).asJsonObject }
        val customer = Customer("a1", 5000, 1000, "Kijker", "kijker@example.com", true, true, false, false)
        auth.cache.store(AuthCustomerGrant(customer, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant["access_token"].asString, grant["refresh_token"].asString)))
        val viewModel = AcceptTermsViewModel(auth.ensureLoggedIn, CustomerRefresher(auth.guard, customers))
        ComponentHolder.initialize(testComponent("acceptTermsViewModel" to { viewModel }))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TermsDialogFragment()
        dialog.showNow(activity.supportFragmentManager, "terms")
        assertFalse(dialog.isCancelable)
        val accepted = mutableListOf<Boolean>()
        viewModel.uiState.observeForever { accepted += it }

        // the terms are still to be accepted
        viewModel.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), accepted)

        dialog.requireDialog().findViewById<android.view.View>(R.id.action_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertTrue(server.accounts.first { it.email == "kijker@example.com" }.termsAccepted)
        assertTrue(customer.isMinimalTermsAccepted)
        assertEquals(listOf(false, true), accepted)
        assertFalse(dialog.isAdded)
    }
}
