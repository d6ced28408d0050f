/*
 * Holds one profile record; timestamps stay plain strings and any field may be null.
 */
package nl.norvovo.shared.data.infi.profile.model

data class ProfileEntity(
  val id: String?,
  val userId: String?,
  val displayName: String?,
  val type: String?,
  val color: String?,
  val createdOn: String?,
  val modifiedOn: String?
)
