/*
 * The profile list is loading, empty, hidden, or loaded with a list of display models of any type.
 */
package app.profile2

sealed class ProfileListState {
    object Loading : ProfileListState()
    object Empty : ProfileListState()
    object Hidden : ProfileListState()
    data class Success(val models: List<Any>) : ProfileListState()
}
