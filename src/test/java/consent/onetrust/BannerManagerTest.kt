/*
 * Runs BannerManager.showBanner on an IO coroutine while the test idles the main looper. A fake
 * flag repository records the source it is asked with and returns the one_trust_consent feature
 * built from flagOn. Whether the banner showed is read from a shared-preferences flag. The
 * recorded sources show whether the lookup got past the auth guard: signed in, the repository is
 * asked once with a source ending in the access token; signed out, it is not asked at all.
 */
package consent.onetrust

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth4.AuthChain
import app.config.ConfigurableFeature
import app.config.OneTrustConsentFeature
import app.config2.FeatureFlagProvider
import app.config2.PlainFlagLookup
import app.repository.FeatureFlagsRepository
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import device.DeviceOsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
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
import playnext.di.ProviderWrapper
import result.Result
import server.NorvovoServer

/**
 * The consent banner shows when the consent SDK asks for it and the signed-in user's
 * one_trust_consent flag is on, and returns once the SDK's views are closed; with the flag off it is
 * not shown. The flags come through FeatureFlagProvider behind the AuthGuard; the test hands it the flags
 * the guard asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerManagerTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("banner-manager-test")
    /**
     * One entry per getFeatureFlags call; the tests check how many calls there were and how the
     * source ends.
     */
    private val askedWith = mutableListOf<String>()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * flagOn is passed into several of the feature's arguments, so the whole feature reads as on
     * or off.
     */
    private fun bannerManager(flagOn: Boolean): BannerManager {
        val flags = object : FeatureFlagsRepository {
            override suspend fun getFeatureFlags(source: String, useCache: Boolean): List<ConfigurableFeature> {
                askedWith += source
                return listOf(OneTrustConsentFeature(flagOn, false, if (flagOn) "on" else "off", emptyMap<String, String>(), flagOn))
            }
        }
        return BannerManager(
            auth.context,
            OneTrustConfig(ProviderWrapper(DeviceOsProvider(auth.context))),
            PlainFlagLookup(FeatureFlagProvider(flags, auth.guard)),
        )
    }

    /**
     * Caching the grant lets the guard find a signed-in user.
     */
    private suspend fun signIn(): AuthUserGrant {
        val user = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        auth.cache.store(AuthCustomerGrant(null, user))
        return user
    }

    /** Runs showBanner as the screen's coroutine would, turning the main loop until it returns. */
    private fun showBanner(manager: BannerManager) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Runs on the IO dispatcher so this thread stays free to idle the main looper.
        val shown = GlobalScope.async(Dispatchers.IO) { manager.showBanner(activity) }
        // Waits at most 5 seconds.
        val until = System.currentTimeMillis() + 5000
        while (!shown.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails the test if showBanner did not return within the deadline.
        assertTrue("showBanner returned", shown.isCompleted)
    }

    /**
     * Reads banner_shown from that preference file; it is false if the value was never written.
     */
    private val bannerShown
        get() = auth.context.getSharedPreferences("ot_stand_in", Context.MODE_PRIVATE).getBoolean("banner_shown", false)

    @Test
    fun bannerShownWhenConsentNeededAndFlagOn() = kotlinx.coroutines.runBlocking {
        val user = signIn()

        showBanner(bannerManager(flagOn = true))

        assertTrue(bannerShown)
        assertEquals(1, askedWith.size)
        // The recorded source ends with the user's access token.
        assertTrue(askedWith.single().endsWith(user.accessToken))
    }

    @Test
    fun bannerNotShownWhenFlagOff() = kotlinx.coroutines.runBlocking {
        signIn()

        showBanner(bannerManager(flagOn = false))

        assertFalse(bannerShown)
    }

    @Test
    fun signedOutFallsBackToTheFlagsDefaultAndShowsNoBanner() = kotlinx.coroutines.runBlocking {
        showBanner(bannerManager(flagOn = true))

        // Signed out, the guard never reaches the repository, so the flag's default applies and no
        // banner shows.
        assertTrue(askedWith.isEmpty())
        assertFalse(bannerShown)
    }
}
