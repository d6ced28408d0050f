/*
 * Builds MaintenanceStatusUseCase over a MaintenanceStatusRepository whose Retrofit MaintenanceApi
 * service comes from the app's Gson, OkHttp and Retrofit factories. The test asks for the status
 * twice against a NorvovoServer: once as started, and once after its maintenanceMessage is set.
 * The two answers must differ in both the flag and the message.
 */
package maintenance3

import android.app.Application
import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.maintenance.MaintenanceStatusUseCase
import app.maintenance.data.MaintenanceApi
import kotlinx.coroutines.runBlocking
import maintenance2.MaintenanceStatusMapper
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.getOrNull
import server.NorvovoServer

/** Start-up maintenance check: the server's maintenance state through MaintenanceStatusRepository and its use case. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaintenanceStatusRepositoryTest {
    private val server = NorvovoServer()
    /**
     * This runs in an earlier initializer than useCase, so the property holds the server address
     * before the service is created.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val useCase = MaintenanceStatusUseCase(
        MaintenanceStatusRepository(
            ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
                .createService("https://api.streaming.example/v%s/".format(7), MaintenanceApi::class),
            ResponseMapper(),
            MaintenanceStatusMapper(),
            ApiAppInfo(appName = "tv", appVersion = "1.0", platform = "androidtv", locale = "nl-NL"),
        )
    )

    @Test
    fun reportsMaintenanceOnlyWhileTheServiceIsInIt() = runBlocking {
        // getOrNull()!! throws if the call failed, so a failed request stops the test here instead
        // of at the asserts.
        val running = useCase.getMaintenanceStatus().getOrNull()!!
        // Setting the message between the two calls is the only change. The first result was taken
        // while it was unset.
        server.maintenanceMessage = "Terug om 6 uur"
        val inMaintenance = useCase.getMaintenanceStatus().getOrNull()!!

        assertEquals(false, running.isInMaintenanceMode)
        // Flag and message are compared as one pair, so a failure shows both values together.
        assertEquals(true to "Terug om 6 uur", inMaintenance.isInMaintenanceMode to inMaintenance.maintenanceMessage)
    }
}
