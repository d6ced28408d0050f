/*
 * Turns a channel selection into its channel ids; AllChannels maps to null rather than to an empty
 * list.
 */
package app.epg.mapping

import app.epg.model2.ChannelSelection

class ChannelPathListMapper {

    fun mapChannelPathToList(channelPath: ChannelSelection): List<String>? {
        return when (channelPath) {
            is ChannelSelection.AllChannels -> null
            is ChannelSelection.SingleChannelSelection -> listOf(channelPath.channelId)
            is ChannelSelection.MultiChannelSelection -> channelPath.channelIds
        }
    }
}
