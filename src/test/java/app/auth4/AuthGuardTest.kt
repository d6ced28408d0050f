/*
 * Each test starts its own server and builds an AuthChain on its own preferences file. It seeds
 * the cache and preferences to put the guard in one state, then calls authenticate with a request
 * lambda. A revoked access token with a valid refresh token must be refreshed and the request
 * retried. An account whose subscription fails the check must be logged out with the same error,
 * and its stored refresh token must end up null. With no session at all, a request that needs a
 * paid account must fail as a trial failure.
 */
package app.auth4

import android.app.Application
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import java.util.Date
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidSubscriptionException
import nl.norvovo.shared.domain.infi.auth.exceptions.TrialUserFailureException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** The guard every signed-in call of the guide, search, settings and player goes through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthGuardTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    /**
     * Built after the server starts, so the chain's services are created with norvovo.api already
     * set.
     */
    private val auth = AuthChain("auth-guard-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aRejectedTokenIsRefreshedAndTheCallRetried() = runBlocking {
        val signedIn = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        // The server no longer knows this access token; the refresh token is still good.
        auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), "revoked", signedIn.refreshToken)))
        // Also saved in preferences; the assertions later expect the refreshed token to replace it
        // there.
        auth.preferences.saveRefreshToken(signedIn.refreshToken)

        // The lambda gets the token from the guard, and the guard retries with a new token after a
        // rejection. The second argument is not used.
        val result = auth.guard.authenticate(AuthRequestB { token, _ -> auth.profiles.getProfiles(token) })

        assertEquals(listOf("p1", "p2"), (result as Result.Success).value.map { it.id })
        // After the refresh, the cache holds a new access token and the customer fetched during
        // the restore.
        val refreshed = auth.cache.getAuthCustomerGrant()!!.authUserGrant
        assertNotEquals("revoked", refreshed.accessToken)
        assertEquals(refreshed.refreshToken, auth.preferences.getRefreshToken())
        assertEquals("kijker@example.com", auth.cache.getAuthCustomerGrant()!!.customer!!.email)
    }

    @Test
    fun aLapsedSubscriptionFoundOnRefreshLogsOut() = runBlocking {
        // A new account whose last two flags are expected, by this test's assertions, to fail the
        // subscription check on refresh.
        server.accounts += NorvovoServer.Account("a9", "oud@example.com", "geheim123", "Oud", "", false, true)
        val signedIn = (auth.login.login(Credentials("oud@example.com", "geheim123")) as Result.Success).value
        auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), "revoked", signedIn.refreshToken)))
        auth.preferences.saveRefreshToken(signedIn.refreshToken)
        val told = mutableListOf<Throwable?>()
        // Records the error passed to each logout.
        auth.logOutListener.setOnLogOut { told += it }

        val result = auth.guard.authenticate(AuthRequestB { token, _ -> auth.profiles.getProfiles(token) })

        assertTrue((result as Result.Failure).error is InvalidSubscriptionException)
        // Exactly one logout, with the same error the caller received.
        assertEquals(listOf(result.error), told)
        // The logout removed the stored refresh token.
        assertNull(auth.preferences.getRefreshToken())
    }

    @Test
    fun withoutAnySessionAPaidOnlyCallIsATrialFailure() = runBlocking {
        // With no refresh token and an empty cache, there is nothing to restore.
        auth.preferences.saveRefreshToken(null)

        // A NonTrialAuthRequest; without a session, the guard must fail it as a trial failure.
        val result = auth.guard.authenticate(NonTrialAuthRequest { _, _ -> Result.success("not reached") })

        assertTrue((result as Result.Failure).error is TrialUserFailureException)
    }
}
