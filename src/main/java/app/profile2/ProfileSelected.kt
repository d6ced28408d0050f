/*
 * A profile action that carries the id of the profile that was selected.
 */
package app.profile2

class ProfileSelected(val profileId: String) : ProfileAction()
