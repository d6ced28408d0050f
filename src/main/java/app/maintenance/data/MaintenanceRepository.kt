/*
 * Gives the maintenance status as a Result: a status or a failure.
 */
package app.maintenance.data

import maintenance.MaintenanceStatus
import result.Result

interface MaintenanceRepository {
    suspend fun getMaintenanceStatus(): Result<MaintenanceStatus>
}
