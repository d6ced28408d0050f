/*
 * Maps a personalized location tile into an EpgItem for a channel that is already mapped. It first
 * decides which missing subscription feature the item carries, then hands the work to
 * EpgLocationMapper.
 */
package app.epg.mapping

import app.epg.model2.EpgChannel
import app.epg.model2.EpgItem
import nl.norvovo.shared.data.infi.epg.model.EpgLocationEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity
import result.Result
import result.catching
import subscription.SubscriptionFeatureMapper

class PersonalizedEpgLocationMapper(
    private val epgLocationMapper: EpgLocationMapper,
    private val subscriptionFeatureMapper: SubscriptionFeatureMapper,
) {

    fun mapPersonalizedLocation(
        entity: PersonalizedTileEntity<EpgLocationEntity?>?,
        channel: EpgChannel,
    ): Result<EpgItem> {
        return catching {
            // When the channel already has a missing feature, the location gets null and the
            // feature stays only on the channel. Otherwise the tile's own feature is converted, if
            // it has one.
            val missingSubscriptionFeature = if (channel.missingSubscriptionFeature != null) {
                null
            } else {
                entity?.missingSubscriptionFeature?.let {
                    subscriptionFeatureMapper.createEntity(it)
                }
            }
            // The content is unwrapped only after the feature has been decided.
            val epgLocationEntity = entity?.content.unwrap()

            return epgLocationMapper.mapEpgLocation(
                entity = epgLocationEntity,
                channel = channel,
                missingSubscriptionFeature = missingSubscriptionFeature,
            )
        }
    }
}
