/*
 * Chooses the auth client id for an operating system: phones get the mobile id, both TV platforms
 * share the TV id.
 */
package app.auth

import device.OperatingSystem
import nl.norvovo.shared.data.infi.auth.model.AuthClientIdEntity

class AuthClientIdMapper {

  /**
   * This `when` has no `else`, so a new OperatingSystem constant won't compile until it is mapped
   * here.
   */
  fun map(os: OperatingSystem) = when (os) {
    OperatingSystem.ANDROID -> AuthClientIdEntity.MOBILE.value
    OperatingSystem.ANDROID_TV, OperatingSystem.FIRE_TV -> AuthClientIdEntity.TV.value
  }

}
