/*
 * Maps every entry of a ProfileErrorsEntity through ProfileErrorMapper and keeps only the
 * successes, so a null error list gives an empty success.
 */
package app.profile.mapper

import com.triple.broom.data.PreviousMapperError
import logging.Logger
import nl.norvovo.shared.data.infi.profile.model.ProfileErrorsEntity
import app.profile.ProfileError
import result.Result

internal class ProfileErrorsMapper(
    private val profileErrorMapper: ProfileErrorMapper
) {

    fun mapErrors(errorsEntity: ProfileErrorsEntity): Result<List<ProfileError>> {
        return try {
            // Errors that cannot be mapped are logged and left out
            val errors = errorsEntity.errors.orEmpty().mapNotNull { error ->
                when (val mapped = profileErrorMapper.mapError(error)) {
                    is Result.Failure -> {
                        // The warning uses the entity's raw code, which may itself be null.
                        Logger.warn(mapped.error, "failed to map profile error ${error.code}, skipping")
                        null
                    }
                    is Result.Success -> mapped.value
                }
            }

            Result.success(errors)
        } catch (e: PreviousMapperError) {
            // Only a PreviousMapperError escaping the loop fails the whole call; a failed entry
            // never does.
            Result.failure(e.error)
        }
    }
}
