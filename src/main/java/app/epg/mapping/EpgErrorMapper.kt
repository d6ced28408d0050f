/*
 * Maps an error entity to an EpgError; the type goes through unwrap and a missing message becomes
 * empty.
 */
package app.epg.mapping

import app.epg.model2.EpgError
import nl.norvovo.shared.data.infi.epg.model.EpgErrorEntity
import result.Result
import result.catching

class EpgErrorMapper {
    fun mapEpgError(entity: EpgErrorEntity): Result<EpgError> = catching {
        EpgError(
            type = entity.type.unwrap(),
            message = entity.message ?: "",
        )
    }
}
