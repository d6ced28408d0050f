/** Stand-in for the player SDK's time unit conversions (seconds as Double, milliseconds and microseconds as Long). */
package com.bitmovin.player.core.media

object TimeUtils {
    @JvmStatic
    fun toSeconds(millis: Long): Double = millis / 1000.0

    @JvmStatic
    fun toMillis(seconds: Double): Long = Math.round(seconds * 1000)

    @JvmStatic
    fun secondsToUs(seconds: Double): Long = Math.round(seconds * 1_000_000)

    @JvmStatic
    fun secToUs(seconds: Double): Long = secondsToUs(seconds)
}
