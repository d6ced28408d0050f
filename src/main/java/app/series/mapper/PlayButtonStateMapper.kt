/*
 * Maps the exact strings Initial, NextEpisode and Continue to PlayButtonState values; anything
 * else, empty included, gives UNKNOWN.
 */
package app.series.mapper

import broadcast.PlayButtonState

class PlayButtonStateMapper {
    fun parsePlayButtonState(text: String) = when (text) {
        "Initial" -> PlayButtonState.INITIAL
        "NextEpisode" -> PlayButtonState.NEXT_EPISODE
        "Continue" -> PlayButtonState.CONTINUE
        else -> PlayButtonState.UNKNOWN
    }
}
