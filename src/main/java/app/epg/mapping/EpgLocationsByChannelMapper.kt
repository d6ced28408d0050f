/*
 * Maps entities that group locations per channel into EpgLocationsByChannel values. For each group
 * the channel is mapped first, and that channel is then handed to every location of the group.
 * mapLocationsByChannels runs the response's data list through mapLocationsList, one group at a
 * time.
 */
package app.epg.mapping

import app.epg.model2.EpgLocationsByChannel
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelEntity
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelsEntity
import result.Result
import result.catching

class EpgLocationsByChannelMapper(
    private val personalizedEpgLocationMapper: PersonalizedEpgLocationMapper,
    private val personalizedEpgChannelMapper: PersonalizedEpgChannelMapper,
) {

    private fun mapLocationsList(
        list: List<EpgLocationsByChannelEntity>,
    ) = catching {
        list.map { mapLocationsByChannel(it).unwrap() }
    }

    fun mapLocationsByChannel(
        entity: EpgLocationsByChannelEntity,
    ): Result<EpgLocationsByChannel> = catching {
        // The channel is mapped once and reused, so every location in the group carries the same
        // EpgChannel.
        val channel = personalizedEpgChannelMapper
            .mapPersonalizedChannel(entity.channel.unwrap())
            .unwrap()

        // A null programLocations gives an empty list, and locations whose bind() yields null are
        // left out.
        val epgLocations = entity.programLocations?.mapNotNull {
            personalizedEpgLocationMapper.mapPersonalizedLocation(
                entity = it,
                channel = channel,
            ).bind()
        }.orEmpty()

        EpgLocationsByChannel(
            channel = channel,
            epgLocations = epgLocations,
        )
    }

    /** [mapLocationsByChannels] for a parsed response body, as the guide repository hands it on. */
    fun map(entity: Any): Result<List<EpgLocationsByChannel>> = mapLocationsByChannels(entity as EpgLocationsByChannelsEntity)

    fun mapLocationsByChannels(
        entity: EpgLocationsByChannelsEntity,
    ): Result<List<EpgLocationsByChannel>> {
        return catching {
            val dataList = entity.data
            // A null data list is treated as empty, so a body without data maps to an empty list.
            return mapLocationsList(dataList ?: emptyList())
        }
    }
}
