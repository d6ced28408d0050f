/*
 * Runs MaintenanceStatusUseCase over an inline MaintenanceRepository whose result comes from the
 * real MaintenanceStatusMapper applied to a given entity. The mapper and the use case are
 * therefore tested together, with no server.
 */
package app.maintenance

import app.maintenance.data.MaintenanceRepository
import kotlinx.coroutines.runBlocking
import maintenance2.MaintenanceStatusMapper
import nl.norvovo.shared.data.infi.maintenance.model.MaintenanceStatusEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import result.getOrNull

@RunWith(RobolectricTestRunner::class)
class MaintenanceStatusUseCaseTest {

    private fun useCaseFor(entity: MaintenanceStatusEntity) = MaintenanceStatusUseCase(object : MaintenanceRepository {
        override suspend fun getMaintenanceStatus() = MaintenanceStatusMapper().map(entity)
    })

    @Test
    fun maintenanceMessageReachesTheCaller() = runBlocking {
        // getOrNull()!! turns a failure into a NullPointerException. This line therefore also
        // requires that a complete entity maps to success.
        val status = useCaseFor(MaintenanceStatusEntity("h1", true, "Back at 6")).getMaintenanceStatus().getOrNull()!!

        assertTrue(status.isInMaintenanceMode)
        assertEquals("Back at 6", status.maintenanceMessage)
        // With both the maintenance flag and the message null, the mapper's failure reaches the
        // caller as Result.Failure.
        assertTrue(useCaseFor(MaintenanceStatusEntity("h1", null, null)).getMaintenanceStatus() is Result.Failure)
    }
}
