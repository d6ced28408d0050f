package utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The value the flow gives first, waited for on the calling thread. */
fun <T> Flow<T>.currentValue(): T = runBlocking { first() }
