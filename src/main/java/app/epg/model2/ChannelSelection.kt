/*
 * Chooses either all channels, one channel by id, or a list of channel ids.
 */
package app.epg.model2

sealed class ChannelSelection {
    object AllChannels : ChannelSelection()
    data class SingleChannelSelection(val channelId: String) : ChannelSelection()
    data class MultiChannelSelection(val channelIds: List<String>) : ChannelSelection()
}
