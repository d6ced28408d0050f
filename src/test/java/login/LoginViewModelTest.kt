/*
 * Drives LoginViewModel through a PasswordGrantAuthenticator wired from an AuthChain's login,
 * customer and profile parts, against a NorvovoServer whose address is published in the
 * norvovo.api system property. Kotlin runs the init block and field initializers in textual order,
 * so the property is already set when AuthChain and the view model are built. Each login attempt
 * is awaited by polling the view model's LiveData with idleUntil. The outcome is then checked both
 * in the screen state (notification, loginSuccess, loading) and in storage (the refresh token in
 * chain.preferences and the customer grant in chain.cache).
 */
package login

import android.app.Application
import app.auth3.BearerTokenFormatter
import app.auth4.AuthChain
import app.auth4.AuthSessionStore
import app.auth4.AutoSelectProfileUseCase
import app.auth4.ContinueAuthGrantForProfile
import app.auth4.PasswordGrantAuthenticator
import app.auth4.SubscriptionAuthorizer
import app.profilegrant.ProfileGrantRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer
import testsupport.idleUntil

/**
 * Mobile log-in: the login view model's password grant (PasswordGrantAuthenticator, as the
 * mobile graph builds it) against the server stand-in. A granted login keeps the refresh token (the
 * session later starts find); a wrong password shows the credentials message and keeps nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    /**
     * JUnit 4 creates a new instance for every test method, so each test gets its own server and
     * auth chain.
     */
    private val server = NorvovoServer()

    init {
        System.setProperty("norvovo.api", server.start())
    }

    /**
     * Stops the server and clears the property, so the next instance starts without the previous
     * test's address.
     */
    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val app = RuntimeEnvironment.getApplication()
    private val chain = AuthChain("login-test")
    private val preferences = chain.preferences
    /**
     * Every call returns a failure with "not asked". Any path that reaches profile-grant fetching
     * therefore fails at once and never contacts the server.
     */
    private val noProfileGrant = object : ProfileGrantRepository {
        override suspend fun fetchAuthProfileGrant(accessToken: String, profileId: String) = Result.failure(IllegalStateException("not asked"))
        override suspend fun fetchAuthProfile(accessToken: String, accountId: String, profileId: String) = Result.failure(IllegalStateException("not asked"))
    }
    /**
     * Subscription checks go through SubscriptionAuthorizer and profile choice through
     * AutoSelectProfileUseCase. The continuation stores its session in an AuthSessionStore backed
     * by chain.cache, the same cache the second test inspects.
     */
    private val viewModel = LoginViewModel(
        PasswordGrantAuthenticator(
            chain.login,
            SubscriptionAuthorizer(chain.customers, chain.updateAuthUser, BearerTokenFormatter()),
            BearerTokenFormatter(),
            AutoSelectProfileUseCase(chain.profiles, ContinueAuthGrantForProfile(noProfileGrant, BearerTokenFormatter(), chain.profiles, AuthSessionStore(chain.cache))),
        ),
        app.resources,
    )

    @Test
    fun grantedLoginKeepsTheSessionAndWrongPasswordShowsTheMessage() {
        // The rejected attempt runs first on the same view model, so the second half also shows
        // that a failed login does not block a later one.
        viewModel.login("kijker@example.com", "fout")
        idleUntil { viewModel.notification().value != null }
        assertEquals(app.getString(nl.norvovo.mobile.presentation.R.string.login_invalid_credentials), viewModel.notification().value?.messageText)
        // getRefreshToken is suspend, hence runBlocking. Null means the rejected attempt stored no
        // token.
        assertNull(runBlocking { preferences.getRefreshToken() })

        viewModel.login("kijker@example.com", "geheim123")
        idleUntil { viewModel.loginSuccess().value != null }
        // loginSuccess holds a wrapper whose value is Unit on success.
        assertEquals(Unit, viewModel.loginSuccess().value?.value)
        assertNotNull(runBlocking { preferences.getRefreshToken() })
        // Loading must have returned to false once the successful login finished.
        assertEquals(false, viewModel.loading().value)
    }

    @Test
    fun anAccountWithoutSubscriptionIsRefusedAndKeepsNoSession() {
        // The account is added before logging in, with a matching password, so the refusal checked
        // below happens after the credentials are accepted.
        server.accounts += NorvovoServer.Account("a2", "oud@example.com", "geheim123", "Oud", "", false, true)

        viewModel.login("oud@example.com", "geheim123")
        idleUntil { viewModel.notification().value != null }
        // The generic error text, not the credentials message, is what separates this refusal from
        // a wrong password.
        assertEquals(app.getString(nl.norvovo.mobile.presentation.R.string.error_generic_description), viewModel.notification().value?.messageText)
        assertNull(viewModel.loginSuccess().value)
        assertNull(runBlocking { preferences.getRefreshToken() })
        // Neither a refresh token nor a customer grant may remain after the refusal.
        assertNull(runBlocking { chain.cache.getAuthCustomerGrant() })
    }
}
