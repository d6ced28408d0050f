/*
 * Holds one profile's fields; only displayName can be reassigned after construction.
 */
package app.profile

data class Profile(

    val id: String,

    val userId: String,

    var displayName: String,

    val type: ProfileType,

    val color: String,

    val createdOn: String,

    val modifiedOn: String
)
