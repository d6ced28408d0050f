/*
 * Carries a nullable maintenance flag, maintenance message and hash code string.
 */
package nl.norvovo.shared.data.infi.maintenance.model

data class MaintenanceStatusEntity(
    val HashCode: String?,
    val IsInMaintenanceMode: Boolean?,
    val MaintenanceMessage: String?
)
