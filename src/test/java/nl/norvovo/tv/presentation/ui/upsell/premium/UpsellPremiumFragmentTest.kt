package nl.norvovo.tv.presentation.ui.upsell.premium

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.auth4.AuthChain
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.MissingSubscriptionFeature
import app.customer.GetCurrentCustomer
import app.customer.GetCustomer
import app.feedback.FeatureRequestViewModel
import app.res.MainDirections
import app.subscription.AuthenticatedSubscriptions
import app.subscription.FeatureMailApi
import app.subscription.FeatureMailRepository
import app.sync.SyncListener
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import component.testComponent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** The premium upsell opened through the TV graph shows its confirm state; confirming requests the feature mail, back leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpsellPremiumFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val auth = AuthChain("upsell-premium-test")
    private val screens = mutableListOf<Destination>()
    private val analytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) { screens += destinationName }
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<app.config.Feature>): Any = Unit
    }

    private fun viewModel(): FeatureRequestViewModel {
        val apis = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(auth.context)))
        val viewModel = FeatureRequestViewModel(
            auth.context.resources,
            GetCurrentCustomer(auth.ensureLoggedIn, GetCustomer(auth.guard, auth.customers, auth.cache)),
            analytics,
            AuthenticatedSubscriptions(auth.guard, FeatureMailRepository(apis.createService("https://api.streaming.example/v7/", FeatureMailApi::class))),
        )
        return viewModel
    }

    @Test
    fun signedOutTheRequestFailsAndSaysSo() {
        val viewModel = viewModel()
        val notifications = mutableListOf<NotificationDisplay>()
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { notifications += viewModel.eventFlow.filterNotNull().first() }
        viewModel.onSubscriptionFeature(MissingSubscriptionFeature.WatchInAdvance)
        awaitValue { viewModel.mailStateFlow.value }.onUpsellClick()
        awaitValue { notifications.firstOrNull() }
        assertEquals(Sentiment.NEGATIVE, notifications.single().notificationType)
        assertEquals(auth.context.getString(app.res.R.string.featureMailFailed), notifications.single().messageText)
        assertEquals(emptyList<Pair<String, String>>(), server.featureMails)
    }

    @Test
    fun confirmingRequestsTheFeatureMail() {
        val user = kotlinx.coroutines.runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        auth.cache.store(AuthCustomerGrant(null, user))
        val viewModel = viewModel()
        ComponentHolder.initialize(testComponent("upsellPremiumViewModel" to { viewModel }))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(app.res.R.xml.tv_main).apply { setStartDestination(app.res.R.id.upsellPremiumFragment) }
        host.navController.setGraph(graph, MainDirections.upsellPremiumAction(MissingSubscriptionFeature.WatchInAdvance.featureId).arguments)
        val notifications = mutableListOf<NotificationDisplay>()
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { notifications += viewModel.eventFlow.filterNotNull().first() }
        val state = awaitValue { viewModel.mailStateFlow.value }
        val fragment = host.childFragmentManager.primaryNavigationFragment as UpsellPremiumFragment
        assertEquals(listOf<Destination>(Destination.UpsellInfoPremium), screens)
        assertEquals(activity.getString(app.res.R.string.upsellDialogConfirm), state.upsellButtonText)

        // the screen's button runs the state's action
        state.onUpsellClick()
        awaitValue { notifications.firstOrNull() }
        assertEquals(listOf("kijker@example.com" to "WatchInAdvance"), server.featureMails)
        assertEquals(Sentiment.POSITIVE, notifications.single().notificationType)
        assertTrue(notifications.single().messageText, notifications.single().messageText.contains("kijker@example.com"))

        // other keys pass on; back leaves the screen
        assertEquals(false, fragment.onKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
        assertEquals(true, fragment.onKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
    }

    private fun <T : Any> awaitValue(read: () -> T?): T {
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        return read() ?: throw AssertionError("no value within 5 s")
    }
}
