package player

import playback.PlayStartPosition as StreamPadding

public class StartPositionLabeler {
    /**
     * Exhaustive when with no else, so every new subtype needs a label before this compiles.
     */
    public fun toLabel(preferredStartPosition: StreamPadding): String {
        return when (preferredStartPosition) {
            is StreamPadding.NoPadding -> "FromStart"
            is StreamPadding.AutoPadding -> "Live"
            is StreamPadding.SpecifiedPadding -> "None"
            is StreamPadding.DefaultPadding -> "Resume"
        }
    }

    public companion object
}
