/*
 * Describes one profile error by code, type and message, each possibly null.
 */
package nl.norvovo.shared.data.infi.profile.model

data class ProfileErrorEntity(
  val code: String?,
  val type: String?,
  val message: String?
)
