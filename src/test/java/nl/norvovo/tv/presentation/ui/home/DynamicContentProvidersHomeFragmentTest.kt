package nl.norvovo.tv.presentation.ui.home

import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.auth4.AuthChain
import app.res.MainDirections
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Result
import server.NorvovoServer

/** T12: a provider tile's destination in the TV graph opens the broadcaster home, built by the TV graph, with that provider's header. */
@RunWith(RobolectricTestRunner::class)
class DynamicContentProvidersHomeFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("provider-home-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun providerHomeShowsTheProvidersHeader() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        val appComponent = (RuntimeEnvironment.getApplication() as App).appComponent
        appComponent.authCache().store(AuthCustomerGrant(null, grant))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentHolder.initialize(TvComponents.createFactory().create(appComponent, activity))
        val npo = ContentProvider(ContentProviderId.Npo, "npo", "NPO", null, "https://logo/npo.png", null)

        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(app.res.R.xml.tv_main).apply { setStartDestination(app.res.R.id.dynamicParticipantFragment) }
        host.navController.setGraph(graph, MainDirections.dynamicParticipantAction(npo).arguments)
        val icon = { activity.findViewById<ImageView>(nl.norvovo.tv.presentation.R.id.iconImage) }
        val until = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (icon()?.background == null && System.currentTimeMillis() < until)

        assertTrue(host.childFragmentManager.primaryNavigationFragment is DynamicContentProvidersHomeFragment)
        assertNotNull(icon()!!.background)
    }
}
