/*
 * Groups stream settings, player display data and untyped chapters into one value.
 */
package app.player5

data class FullContent(
    val streamContent: StreamContent,
    val playerContent: PlayerContent,
    val chapters: List<Any>
)
