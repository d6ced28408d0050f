/*
 * Converts a maintenance status entity into a Result holding a MaintenanceStatus, or into a failed
 * Result when building it raises PreviousMapperError.
 */
package maintenance2

import com.triple.broom.data.PreviousMapperError
import maintenance.MaintenanceStatus
import nl.norvovo.shared.data.infi.maintenance.model.MaintenanceStatusEntity
import result.Result
import result.ResultUnwrapper

class MaintenanceStatusMapper {

    fun map(entity: MaintenanceStatusEntity) =
        try {
            // A null IsInMaintenanceMode counts as false; the unwrapped hash code and message are
            // each cast to String.
            Result.success(
                MaintenanceStatus(
                    ResultUnwrapper.unwrap(entity.HashCode) as String,
                    entity.IsInMaintenanceMode ?: false,
                    ResultUnwrapper.unwrap(entity.MaintenanceMessage) as String
                )
            )
        } catch (e: PreviousMapperError) {
            Result.failure(e.error)
        }
}
