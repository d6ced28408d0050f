package nl.norvovo.tv.presentation.ui.upsell.extra

import android.os.Looper
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import auth2.Credentials
import app.auth4.AuthChain
import app.content.MissingSubscriptionFeature
import app.customer.GetCurrentCustomer
import app.customer.GetCustomer
import app.epg.model2.EpgChannel
import app.epg2.EpgChannelsFetcher
import app.res.MainDirections
import app.subscription.AuthenticatedSubscriptions
import app.subscription.FeatureMailApi
import app.subscription.FeatureMailRepository
import app.sync.SyncListener
import auth2.AuthCustomerGrant
import component.ComponentHolder
import component.testComponent
import device.DeviceOsProvider
import epgdata.EpgChannelRepository
import fenravo.FenraVoViewModel
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playnext.di.ProviderWrapper
import presentation.upsell.UpsellFeatureTitleColoredMapper
import result.Result
import server.NorvovoServer

/** The extra-package upsell opened through the TV graph; "request" asks the service for the info mail and says where it went. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FenraVoFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val auth = AuthChain("fenravo-test")
    private val screens = mutableListOf<Destination>()
    private val analytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) { screens += destinationName }
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<app.config.Feature>): Any = Unit
    }

    // The package's channels are not what this test looks at: none are offered.
    private val channels = object : EpgChannelRepository {
        override suspend fun loadChannels(accessToken: String, missingFeature: MissingSubscriptionFeature?, refresh: Boolean): Result<List<EpgChannel>> =
            Result.success(emptyList())
    }

    /** Opens the upsell for the extra channel package through the TV graph, signed in at the stand-in. */
    private fun openUpsell(): FragmentActivity {
        val user = kotlinx.coroutines.runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        auth.cache.store(AuthCustomerGrant(null, user))
        val apis = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(auth.context)))
        val viewModel = FenraVoViewModel(
            auth.context.resources,
            GetCurrentCustomer(auth.ensureLoggedIn, GetCustomer(auth.guard, auth.customers, auth.cache)),
            AuthenticatedSubscriptions(auth.guard, FeatureMailRepository(apis.createService("https://api.streaming.example/v7/", FeatureMailApi::class))),
            analytics,
            UpsellFeatureTitleColoredMapper(auth.context),
            EpgChannelsFetcher(auth.guard, channels),
            ProviderWrapper(DeviceOsProvider(auth.context)),
        )
        ComponentHolder.initialize(testComponent("fenraVoViewModel" to { viewModel }))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(app.res.R.xml.tv_main).apply { setStartDestination(app.res.R.id.fenraVoFragment) }
        host.navController.setGraph(graph, MainDirections.fenraVoAction(MissingSubscriptionFeature.ExtraChannelPackage1.featureId).arguments)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is FenraVoFragment)
        return activity
    }

    @Test
    fun theQrCodeIsLeftOutOnFireTv() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature("amazon.hardware.fire_tv", true)
        val activity = openUpsell()
        assertFalse(activity.findViewById<android.view.View>(R.id.qr_code_view)!!.isVisible)
        assertEquals(android.view.Gravity.CENTER, activity.findViewById<TextView>(R.id.label_view)!!.gravity)
    }

    @Test
    fun requestSendsTheFeatureMailAndShowsTheAddress() {
        val activity = openUpsell()
        assertEquals(listOf<Destination>(Destination.UpsellInfoExtra), screens)
        assertTrue(activity.findViewById<android.view.View>(R.id.qr_code_view)!!.isVisible)

        activity.findViewById<android.view.View>(R.id.action_button)!!.performClick()
        val until = System.currentTimeMillis() + 5000
        while (server.featureMails.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("kijker@example.com" to "ExtraChannelPackage1"), server.featureMails)
        val expected = activity.getString(app.resources2.R.string.featureMailSentMessage, activity.getString(app.res.R.string.featureMailLabel), "kijker@example.com")
        var shown = ""
        while (!shown.contains(expected) && System.currentTimeMillis() < until + 5000) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = activity.findViewById<TvNotificationView>(R.id.notification_view)!!.shownText()
            Thread.sleep(10)
        }
        assertTrue(shown, shown.contains(expected))
    }

    private fun TvNotificationView.shownText(): String {
        fun texts(v: android.view.View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(this).joinToString("")
    }
}
