/*
 * Wraps a nullable list of profile errors, so a missing list differs from an empty one.
 */
package nl.norvovo.shared.data.infi.profile.model

data class ProfileErrorsEntity(
  val errors: List<ProfileErrorEntity>?
)
