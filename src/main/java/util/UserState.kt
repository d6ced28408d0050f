package util

import kotlinx.coroutines.flow.Flow
import profile.ChildAgeGroup
import utils.currentValue

/** The age group the profile in use has now; null when no profile is selected. */
fun Flow<ChildAgeGroup?>.toUserState(): ChildAgeGroup? = currentValue()
