package app.ui

/**
 * Keeps a typed channel number to at most a number of digits: the newest digits stay, so with
 * two digits 42 followed by 7 gives 27.
 */
object DigitLimiter {
    fun limit(value: Int, maxDigits: Int): Int {
        var bound = 1
        repeat(maxDigits) { bound *= 10 }
        return value % bound
    }
}
