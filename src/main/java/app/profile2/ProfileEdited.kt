/*
 * A profile action that carries the id of the profile that was edited.
 */
package app.profile2

class ProfileEdited(val profileId: String) : ProfileAction()
