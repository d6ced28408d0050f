/*
 * Maps personalized channel tiles, each wrapping a channel entity and an optional missing
 * subscription feature, into EpgChannel values through EpgChannelMapper. mapChannels and
 * mapChannelList work on whole lists and stop at the first tile that fails, returning that
 * failure.
 */
package app.epg.mapping

import app.epg.model2.EpgChannel
import nl.norvovo.shared.data.infi.epg.model.EpgChannelEntity
import nl.norvovo.shared.data.infi.epg.model.EpgChannelsEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity
import result.Result
import result.catching
import subscription.SubscriptionFeatureMapper

class PersonalizedEpgChannelMapper(
    private val epgChannelMapper: EpgChannelMapper,
    private val subscriptionFeatureMapper: SubscriptionFeatureMapper,
) {

    fun mapChannels(
        entity: EpgChannelsEntity,
    ): Result<List<EpgChannel>> {
        return catching {
            val channels = entity.channels
            // A null channels list becomes empty, which gives an empty successful list.
            return mapChannelList(channels ?: emptyList())
        }
    }

    fun mapPersonalizedChannel(
        entity: PersonalizedTileEntity<EpgChannelEntity?>?,
    ): Result<EpgChannel> {
        return catching {
            // A null tile or null content reaches unwrap. The subscription feature is converted
            // only when the tile has one; otherwise the channel gets null.
            return epgChannelMapper.mapEpgChannel(
                entity = entity?.content.unwrap(),
                missingSubscriptionFeature = entity?.missingSubscriptionFeature?.let {
                    subscriptionFeatureMapper.createEntity(it)
                },
            )
        }
    }

    fun mapChannelList(
        entities: List<PersonalizedTileEntity<EpgChannelEntity?>?>,
    ): Result<List<EpgChannel>> {
        // The return inside map leaves the whole function, so once one tile fails, the tiles after
        // it are not mapped.
        return Result.success(
            entities.map { entity ->
                when (val result = mapPersonalizedChannel(entity)) {
                    is Result.Failure -> return Result.failure(result.exception)
                    is Result.Success -> result.value
                }
            }
        )
    }
}
