/*
 * Builds a profile grant, which holds an access token and an absolute expiry, from a token
 * response. If a required field can't be unwrapped, it returns a failure instead of throwing.
 */
package app.auth

import result.ResultUnwrapper
import result.Result
import app.settings.AppSettings
import auth2.AuthProfileGrant
import com.triple.broom.data.PreviousMapperError
import java.util.Date
import java.util.concurrent.TimeUnit
import nl.norvovo.shared.data.infi.auth.model.AuthGrantEntity

class AuthProfileGrantMapper(private val dateTimeProvider: AppSettings) {

  suspend fun map(entity: AuthGrantEntity): Result<AuthProfileGrant> = try {
    // The relative lifetime becomes an absolute time: with the clock at 1,000,000 ms and
    // expires_in 3600, expiry is 4,600,000 ms.
    val expiresTimeMoment = dateTimeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(ResultUnwrapper.unwrap(entity.expires_in))
    Result.success(
      AuthProfileGrant(
        expireDate = Date(expiresTimeMoment),
        accessToken = ResultUnwrapper.unwrap(entity.access_token)
      )
    )
  } catch (e: PreviousMapperError) {
    // Any unwrap below may throw PreviousMapperError. Its carried error becomes the failure.
    Result.failure(e.error)
  }
}
