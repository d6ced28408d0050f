package maintenance2

import com.triple.broom.data.PreviousMapperError
import maintenance.MaintenanceStatus
import nl.norvovo.shared.data.infi.maintenance.model.MaintenanceStatusEntity
import results.Result
import result.ResultUnwrapper

class MaintenanceStatusMapper {

    /**
     * A PreviousMapperError from unwrapping either field becomes a failure holding its error; a
     * null maintenance flag maps to false.
     */
    fun map(entity: MaintenanceStatusEntity) =
        try {
            Result.success(
                MaintenanceStatus(
                    ResultUnwrapper.unwrap(entity.hashCode) as String,
                    entity.isInMaintenanceMode ?: false,
                    ResultUnwrapper.unwrap(entity.maintenanceMessage) as String
                )
            )
        } catch (e: PreviousMapperError) {
            Result.failure(e.error)
        }
}
