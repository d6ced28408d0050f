/*
 * Signs in against a local NorvovoServer, then asks for profile "p2" using the account's bearer
 * header. It checks that the cached session now carries that profile and has its own profile
 * token.
 */
package app.auth4

import android.app.Application
import app.auth3.BearerTokenFormatter
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** Choosing a profile after sign-in: the profile grant at the server stand-in, then the session on that profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContinueAuthGrantForProfileTest {
    private val server = NorvovoServer()
    /**
     * start() returns the server's base URL, which is published as the norvovo.api system
     * property. Property initialisers run in declaration order, so the property is set before the
     * AuthChain below is constructed.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        // Cleared after every test so that no later test class picks up the URL of a server that
        // has already stopped.
        System.clearProperty("norvovo.api")
    }

    private val chain = AuthChain("continue-profile-test")

    @Test
    fun theChosenProfileGetsItsOwnGrant() = runBlocking {
        val user = (chain.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value

        // The account's own access token goes in as a bearer header, and the second argument wraps
        // the signed-in user with a null customer.
        val result = chain.continueForProfile.execute(BearerTokenFormatter().toBearerHeader(user.accessToken), AuthCustomerGrant(null, user), "p2")

        assertTrue(result.toString(), result is Result.Success)
        val session = chain.cache.getAuthProfile()!!
        assertEquals("Kids", session.profile.displayName)
        // The profile grant must hold a token of its own, not a copy of the account token it was
        // requested with.
        assertTrue(session.authProfileGrant.accessToken != user.accessToken)
    }
}
