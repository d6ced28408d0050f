/*
 * Maps a token error body to the domain error. The error code is required, while a missing
 * description becomes an empty string.
 */
package app.auth

import result.ResultUnwrapper
import result.Result
import auth2.AuthGrantError
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.auth.model.AuthGrantErrorEntity

class GrantErrorMapper {

  fun map(entity: AuthGrantErrorEntity): Result<AuthGrantError> = try {
    Result.success(
      AuthGrantError(
          type = ResultUnwrapper.unwrap(entity.error),
          description = entity.error_description ?: ""
      )
    )
  } catch (e: PreviousMapperError) {
    // Only unwrapping the error code can raise this. The description never fails.
    Result.failure(e.error)
  }
}
