package app.timing

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toTimeUnit

/**
 * Returns the difference [lhs] - [rhs] of two values counted in [unit] as a [Duration],
 * saturating to an infinite duration on overflow.
 */
fun minusSaturated(lhs: Long, rhs: Long, unit: DurationUnit): Duration {
    // fast path: `rhs` is saturated (Long.MAX_VALUE or Long.MIN_VALUE),
    // so the difference is the infinite duration of the opposite sign
    return if (((rhs - 1) or 1) == Long.MAX_VALUE) {
        -infiniteOf(rhs)
    } else {
        minusSaturatedSlow(lhs, rhs, unit)
    }
}

/**
 * Zero counts as positive.
 */
private fun infiniteOf(value: Long): Duration {
    return if (value < 0) {
        -Duration.INFINITE
    } else {
        Duration.INFINITE
    }
}

private fun minusSaturatedSlow(lhs: Long, rhs: Long, unit: DurationUnit): Duration {
    val result = lhs - rhs
    // check for the overflow - it occurs only if both values have different signs and the
    // result's sign differs from the sign of `lhs`
    if (((result xor lhs) and (result xor rhs).inv()) < 0) {
        // For units finer than milliseconds, the raw overflow may still fit in a Duration. Whole
        // milliseconds and the remainders are subtracted separately, so neither part overflows.
        return if (unit < DurationUnit.MILLISECONDS) {
            // split into whole milliseconds and the remainder in `unit` to avoid the overflow
            val millisDuration = unit.toTimeUnit().convert(1, DurationUnit.MILLISECONDS.toTimeUnit())
            // Both divisions truncate toward zero, so each quotient and remainder keeps the sign
            // of its operand.
            val durationMillis = lhs / millisDuration - rhs / millisDuration
            val durationNanos = lhs % millisDuration - rhs % millisDuration
            durationMillis.toDuration(DurationUnit.MILLISECONDS) + durationNanos.toDuration(unit)
        } else {
            -infiniteOf(result)
        }
    }
    return result.toDuration(unit)
}
