/*
 * Holds whether maintenance mode is on, its message and a hashCode string.
 */
package maintenance

data class MaintenanceStatus(
    val hashCode: String,
    val isInMaintenanceMode: Boolean,
    val maintenanceMessage: String
)
