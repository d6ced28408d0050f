/*
 * Labels a channel either by logo with a title, or by a number optionally shown with dashes.
 */
package zapper.model

sealed class ChannelLabel {
    data class Channel(
        val logoUrl: String,
        val logoSignature: String?,
        val title: String
    ) : ChannelLabel()
    data class Number(
        val number: Int,
        val showDashes: Boolean
    ) : ChannelLabel()
}
