/*
 * Points the guide API at a server that was started and then stopped at once, so guide requests
 * cannot connect. It then loads a product the app has no texts for, polls until the channel logos
 * are set, and checks that the title is the default text and the logo list is empty.
 */
package upsell

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.ApiAppInfo
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation.upsell.UpsellFeatureTitleColoredMapper
import presentation.upsell.UpsellFeatureTitleMapper
import product.ProductId
import remote.EpgApi
import server.NorvovoServer

/**
 * The upsell page when the guide cannot be reached: the product's title still shows and
 * the channel row stays empty; a product the app has no texts for gets the default title.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpsellDetailViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun anUnreachableGuideLeavesTheLogosEmptyAndAnUnknownProductGetsTheDefaultTitle() {
        // A server that is gone: its port refuses the connection.
        val server = NorvovoServer()
        // Starting publishes a real port in the property; stopping closes that port, so the later
        // connection attempts are refused.
        System.setProperty("norvovo.api", server.start())
        server.stop()
        try {
            val viewModel = UpsellDetailViewModel(
                ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
                    .createService("https://api.streaming.example/v%s/".format(7), EpgApi::class),
                ApiAppInfo(appName = "android-mobile", platform = "android"),
                UpsellFeatureTitleMapper(context.resources, UpsellFeatureTitleColoredMapper(context)),
                "https://www.streaming.example/abonnement",
            )
            // The value SportPackage must map to a product with no texts of its own, so the
            // default title is expected.
            viewModel.loadProduct(ProductId.fromValue("SportPackage"))
            // Up to 300 rounds of idling and 10 ms sleeps (about 3 s). return@repeat ends only the
            // current round, so after the logos are set the remaining rounds still idle but skip
            // the sleep.
            repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (viewModel.channelLogos().value != null) return@repeat; Thread.sleep(10) }

            assertEquals(context.getString(app.resources2.R.string.upsell_feature_title_default), viewModel.title().value)
            assertEquals(emptyList<Any>(), viewModel.channelLogos().value)
        } finally {
            // The finally block clears the property even when an assertion fails.
            System.clearProperty("norvovo.api")
        }
    }
}
