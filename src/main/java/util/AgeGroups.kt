package util

import app.profile.mapper.ProfileTypeMapper
import profile.ChildAgeGroup
import result.valueOrNull

/** The age group of a profile option's age name; null when there is none or it is unknown. */
fun fromOptions(age: String?): ChildAgeGroup? = age?.let { ProfileTypeMapper().fromTypeString(it).valueOrNull() }
