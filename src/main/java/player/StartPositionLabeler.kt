/*
 * Turns each preferred start position variant into a fixed label string for that mode.
 */
package player

import playback.PlayStartPosition

public class StartPositionLabeler {
    /**
     * There is no else branch, so a new PlayStartPosition variant needs a label here before the
     * code compiles.
     */
    public fun toLabel(preferredStartPosition: PlayStartPosition): String {
        return when (preferredStartPosition) {
            is PlayStartPosition.NoPadding -> "FromStart"
            is PlayStartPosition.AutoPadding -> "Live"
            is PlayStartPosition.SpecifiedPadding -> "None"
            is PlayStartPosition.DefaultPadding -> "Resume"
        }
    }

    public companion object
}
