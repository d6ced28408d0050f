/*
 * Converts a device-authorization session response into the domain session. All five fields are
 * required, and the first one that can't be unwrapped ends the mapping as a failure.
 */
package app.auth

import result.ResultUnwrapper
import result.Result
import auth2.AuthDeviceGrantSession
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.auth.model.AuthDeviceGrantSessionEntity

class DeviceGrantMapper {

  /**
   * expiresIn and interval are copied as received. Unlike the grant mappers, no clock offset is
   * added, so they stay relative values.
   */
  fun map(entity: AuthDeviceGrantSessionEntity): Result<AuthDeviceGrantSession> = try {
    Result.success(
      AuthDeviceGrantSession(
          deviceCode = ResultUnwrapper.unwrap(entity.device_code),
          userCode = ResultUnwrapper.unwrap(entity.user_code),
          verificationUri = ResultUnwrapper.unwrap(entity.verification_uri),
          expiresIn = ResultUnwrapper.unwrap(entity.expires_in),
          interval = ResultUnwrapper.unwrap(entity.interval)
      )
    )
  } catch (e: PreviousMapperError) {
    Result.failure(e.error)
  }
}
