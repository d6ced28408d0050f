package playback

/**
 * Where playback starts: with the default, no or automatic padding, or at a given position that
 * already includes the given padding.
 */
sealed class PlayStartPosition {
    object DefaultPadding : PlayStartPosition()

    object NoPadding : PlayStartPosition()

    object AutoPadding : PlayStartPosition()

    data class SpecifiedPadding(val positionMs: Long, val includedPaddingMs: Long) : PlayStartPosition()
}
