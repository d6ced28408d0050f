package settings

import app.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import profile.ChildAgeGroup

/**
 * What the player's option sheets read of the profile in use: its age group, which picks their
 * theme. Read from the selected profile the profile repository keeps.
 */
class OptionsRepository(
    private val selectedProfile: suspend () -> Profile?,
) {
    /** The selected profile's age group; null when no profile is selected. */
    fun childAgeGroup(): Flow<ChildAgeGroup?> = flow { emit(selectedProfile()?.type) }

    /** The same, under the name the quality sheet calls. */
    fun ageGroup(): Flow<ChildAgeGroup?> = childAgeGroup()
}
