/*
 * Signs in through AuthChain and stores the session, a current profile, a recent search and three
 * named cache files, then registers a log-out listener. After one logOut call it checks that each
 * of those is gone and that the listener received a single null. It also checks that
 * ensureLoggedIn afterwards reports AuthDisconnected.
 */
package app.auth4

import android.app.Application
import android.content.Context
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** Log out clears the stored session, the profile and the caches, then tells the listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogOutUseCaseTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    /**
     * Built after the URL property is set, since initialisers run top to bottom.
     */
    private val auth = AuthChain("log-out-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun logOutClearsTheSessionAndTellsTheListener() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        // Stores the signed-in grant, so that logOut has a session and a refresh token to clear.
        auth.updateAuthUser.update(grant, null)
        auth.preferences.setCurrentProfileId("p1")
        auth.preferences.addRecentSearch("p1", "polderhuis")
        val caches = listOf("EpgLocationsByChannelCacheRepository", "PlacementRowsCacheRepository", "PlacementV2CacheRepository")
            .map { auth.context.getSharedPreferences(it, Context.MODE_PRIVATE) }
        // commit() writes synchronously, so each file holds the entry before logOut runs.
        caches.forEach { it.edit().putString("home", "{}").commit() }
        val told = mutableListOf<Throwable?>()
        // Records every argument the listener receives; the expected single null means log out
        // passed no error.
        auth.logOutListener.setOnLogOut { told += it }

        auth.logOut.logOut()

        assertNull(auth.cache.getAuthState())
        assertNull(auth.preferences.getRefreshToken())
        assertNull(auth.sharedPreferences.getString("current_profile_id", null))
        assertEquals(emptyList<Any>(), auth.preferences.getRecentSearches("p1"))
        // AuthChain's reported list must hold exactly one pair: false and "off".
        assertEquals(listOf(false to "off"), auth.reported)
        // The guide's locations, the placement rows (v1) and the placements (v2) are emptied.
        assertEquals(listOf(emptyMap<String, Any>(), emptyMap(), emptyMap()), caches.map { it.all })
        assertEquals(listOf<Throwable?>(null), told)
        // With no stored refresh token the next start finds nobody signed in.
        assertEquals(auth2.AuthDisconnected, auth.ensureLoggedIn.execute())
    }
}
