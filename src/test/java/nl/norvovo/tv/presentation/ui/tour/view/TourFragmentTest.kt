package nl.norvovo.tv.presentation.ui.tour.view

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.auth4.AuthChain
import app.config2.FeatureFlagProvider
import app.config2.PlainFlagLookup
import app.navigation.NavigationCommand
import app.repository.FeatureFlagsRepository
import app.sync.SyncListener
import app.whatsnew2.GetWhatsNewUseCase
import app.whatsnew2.WhatsNewSeenWriter
import app.whatsnew3.WhatsNewViewModel
import api.response.ResponseMapper
import app.config2.OffPlainFlagLookup
import app.features.SurroundSoundFeatures
import app.features.WhatsNewMapper
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import component.testComponent
import consent.onetrust.BannerManager
import consent.onetrust.OneTrustConfig
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.WhatsNewApi
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.tour.page.TourPageFragment
import org.junit.After
import whatsnew.WhatsNewRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playnext.di.ProviderWrapper
import result.Result
import server.NorvovoServer
import ui.start.NavigationViewModel
import testsupport.idleUntil

/** The tour pages the what's-new pages of the stand-in; the last page's button leaves it and marks them seen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TourFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("tour-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val analytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(
            flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String,
            sixth: String, seventh: String, list: List<app.config.Feature>,
        ): Any = Unit
    }
    private val noFlags = object : FeatureFlagsRepository {
        override suspend fun getFeatureFlags(source: String, useCache: Boolean) = emptyList<app.config.ConfigurableFeature>()
    }

    @Test
    fun showsTheNewPagesAndTheLastNextLeavesIt() {
        val signedIn = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        auth.cache.store(AuthCustomerGrant(null, signedIn))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        val navigation = NavigationViewModel()
        val events = mutableListOf<NavigationCommand?>()
        navigation.secondaryEvents.observeForever { events += it }
        val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(activity)))
            .createService("https://api.streaming.example/v%s/".format(8), WhatsNewApi::class)
        val viewModel = WhatsNewViewModel(
            WhatsNewSeenWriter(auth.preferences),
            GetWhatsNewUseCase(auth.ensureLoggedIn, auth.guard, auth.preferences, WhatsNewRepository(
                api, ResponseMapper(), WhatsNewMapper(), auth.appInfo,
                SurroundSoundFeatures(OffPlainFlagLookup(FeatureFlagProvider(noFlags, auth.guard))), DeviceOsProvider(activity),
            )),
            auth.ensureLoggedIn,
            BannerManager(activity, OneTrustConfig(ProviderWrapper(DeviceOsProvider(activity))), PlainFlagLookup(FeatureFlagProvider(noFlags, auth.guard))),
        )
        ComponentHolder.initialize(testComponent(
            "whatsNewViewModel" to { viewModel },
            "analyticsViewModel" to { AnalyticsViewModel(ScreenTracker(analytics), AnalyticsEventTracker(analytics)) },
            "navigationViewModel" to { navigation },
        ))
        // The start screens ask first whether there is anything new.
        var hasNew = false
        viewModel.whatsNewLive.observeForever { hasNew = true }
        viewModel.loadWhatsNew(null)
        idleUntil { hasNew }

        val fragment = TourFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
        idleUntil { (pager.adapter?.count ?: 0) > 0 }
        val expected = server.whatsNew.map { it["title"] }
        assertEquals(expected, (0 until pager.adapter!!.count).map { (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(it) as TourPageFragment }.map { it.title })

        repeat(expected.size) { index ->
            assertEquals(index, pager.currentItem)
            assertTrue(events.isEmpty())
            val page = fragment.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")!!
            page.requireView().findViewById<Button>(R.id.tour_page_button)!!.performClick()
            idleUntil { pager.currentItem > index || events.isNotEmpty() }
        }

        // Signed in without a profile: the tour hands on to the profile list, and every page is now seen.
        assertEquals(1, events.size)
        assertTrue(events.single() is NavigationCommand.NavigateProfilesFragment)
        assertEquals(expected.size, auth.preferences.getWhatsNewShownIds().size)
    }

}
