package utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

/** The value the flow gives first, waited for on the calling thread. */
fun <T> Flow<T>.currentValue(): T = runBlocking { first() }

/** The same, or null when the flow ends without a value. */
fun <T> Flow<T>.valueOrNull(): T? = runBlocking { firstOrNull() }
