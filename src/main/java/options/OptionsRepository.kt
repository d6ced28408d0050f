package options

import app.profile.ProfileType
import app.profile.mapper.ProfileTypeMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

/**
 * The signed-in profile's options as the screens read them: its age group, by the API's name
 * (Adult, ChildYoung, ChildMedium), or null when no profile is in use.
 */
class OptionsRepository(private val selectedProfileType: suspend () -> ProfileType?) {

    // The selected profile is held in memory (the profile cache), so this doesn't wait on the network.
    fun age(): String? = runBlocking { selectedProfileType() }?.let { ProfileTypeMapper().toTypeString(it) }

    /** The selected profile's age group, as the mobile player's option sheets read it to pick their theme. */
    fun childAgeGroup(): Flow<ProfileType?> = flow { emit(selectedProfileType()) }

    /** The same, under the name the quality sheet calls. */
    fun ageGroup(): Flow<ProfileType?> = childAgeGroup()
}
