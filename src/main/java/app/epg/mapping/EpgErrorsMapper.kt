package app.epg.mapping

import app.epg.model2.EpgError
import logging.Logger
import nl.norvovo.shared.data.infi.epg.model.EpgErrorsEntity
import result.Result
import result.catching

/**
 * Mapper for [EpgErrorsEntity].
 */
class EpgErrorsMapper(private val epgErrorMapper: EpgErrorMapper) {

    /**
     * Function that maps an EpgErrorsEntity to a list of [EpgError].
     * In case of a PreviousMapperError a failure will be returned.
     * In case any error occurs when trying to map an error from the errors list
     * it is logged and dropped.
     */
    fun mapEpgErrors(errorsEntity: EpgErrorsEntity): Result<List<EpgError>> = catching {
        // A null errors list gives an empty success, not a failure.
        val epgErrorEntities = errorsEntity.errors.orEmpty().filterNotNull()

        // A bad entry is logged and skipped, so the other errors still map in their original
        // order.
        val mappedErrors = epgErrorEntities.mapNotNull { errorEntity ->
            when (val result = epgErrorMapper.mapEpgError(errorEntity)) {
                is Result.Failure -> {
                    Logger.warn(
                        result.exception,
                        "failed to map epg error ${errorEntity.type}, skipping",
                    )
                    null
                }
                is Result.Success -> result.value
            }
        }

        mappedErrors
    }
}
