package settings

import app.profile.Profile
import app.profile.mapper.ProfileTypeMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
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

    /** The same, as the tablet episodes dialog reads it. */
    val ageGroup: Flow<ChildAgeGroup?> get() = childAgeGroup()

    /** The same, as the tablet subtitle sheet reads it. */
    val childAgeGroup: Flow<ChildAgeGroup?> get() = childAgeGroup()

    /** The age group by the API's name (Adult, ChildYoung, ChildMedium), for the video details dialog; the selected
     *  profile is held in memory (the profile cache), so this doesn't wait on the network. */
    fun age(): String? = runBlocking { selectedProfile() }?.let { ProfileTypeMapper().toTypeString(it.type) }
}
