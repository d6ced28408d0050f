/*
 * Converts a single profile error entity into a ProfileError wrapped in a Result, with a missing
 * code or message becoming an empty string.
 */
package app.profile.mapper

import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.profile.model.ProfileErrorEntity
import app.profile.ProfileError
import result.Result
import result.ResultUnwrapper

internal class ProfileErrorMapper {

    fun mapError(entity: ProfileErrorEntity): Result<ProfileError> = try {
        Result.success(
            ProfileError(
                entity.code.orEmpty(),
                ResultUnwrapper.unwrap(entity.type),
                entity.message.orEmpty()
            )
        )
    } catch (e: PreviousMapperError) {
        // A PreviousMapperError raised while building the error becomes the failure result.
        Result.failure(e.error)
    }
}
