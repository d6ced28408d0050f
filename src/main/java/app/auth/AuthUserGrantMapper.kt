/*
 * Builds a user grant from a token response. Unlike the profile grant it also requires a refresh
 * token, and any field that can't be unwrapped yields a failure.
 */
package app.auth

import result.ResultUnwrapper
import result.Result
import app.settings.AppSettings
import auth2.AuthUserGrant
import com.triple.broom.data.PreviousMapperError
import java.util.Date
import java.util.concurrent.TimeUnit
import nl.norvovo.shared.data.infi.auth.model.AuthGrantEntity

class AuthUserGrantMapper(private val dateTimeProvider: AppSettings) {

  suspend fun map(entity: AuthGrantEntity): Result<AuthUserGrant> = try {
    // The expiry is taken from the injected clock at mapping time: with the clock at 5,000 ms and
    // expires_in 60, it lands at 65,000 ms.
    val expiresTimeMoment = dateTimeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(ResultUnwrapper.unwrap(entity.expires_in))
    Result.success(
      AuthUserGrant(
        expireDate = Date(expiresTimeMoment),
        accessToken = ResultUnwrapper.unwrap(entity.access_token),
        refreshToken = ResultUnwrapper.unwrap(entity.refresh_token)
      )
    )
  } catch (e: PreviousMapperError) {
    // The first field that fails to unwrap stops the mapping, so a later field's problem goes
    // unreported.
    Result.failure(e.error)
  }
}
