package common

import kotlinx.coroutines.flow.Flow
import utils.currentValue as firstValue

/** The value [flow] gives first, waited for on the calling thread. */
fun <T> currentValue(flow: Flow<T>): T = flow.firstValue()
