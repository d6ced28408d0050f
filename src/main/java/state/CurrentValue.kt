package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The value [this] holds now (its first emission), as the tablet quality sheet reads the profile's age group. */
fun <T : Any> Flow<T?>.currentValue(): T? = runBlocking { first() }

/** The same, as a function of the flow (the tablet episodes dialog's form). */
@JvmName("currentValueOf")
fun <T> currentValue(flow: Flow<T>): T = runBlocking { flow.first() }
