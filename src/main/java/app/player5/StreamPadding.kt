/*
 * Four padding choices; only Specified carries values, a position with optional included padding.
 */
package app.player5

sealed interface StreamPadding {
    object NoPadding : StreamPadding
    object AutoPadding : StreamPadding
    data class Specified(
        val positionMs: Long,
        val includedPaddingMs: Long = 0L
    ) : StreamPadding
    object DefaultPadding : StreamPadding
}
