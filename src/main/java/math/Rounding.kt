package math

import kotlin.math.round

/** Rounds to the nearest whole number, halves to even; NaN and infinity stay as they are. */
fun Float.rounded(): Float = round(this)
