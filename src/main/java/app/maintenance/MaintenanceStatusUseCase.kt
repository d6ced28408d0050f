/*
 * Passes the maintenance status request straight to the repository and returns its result.
 */
package app.maintenance

import app.maintenance.data.MaintenanceRepository

class MaintenanceStatusUseCase(private val maintenanceRepository: MaintenanceRepository) {
	suspend fun getMaintenanceStatus() = maintenanceRepository.getMaintenanceStatus()
}
