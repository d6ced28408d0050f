/*
 * Converts a channel entity into an EpgChannel inside catching, so an exception thrown while
 * mapping ends up in the returned Result. The id goes through unwrap, while the other nullable
 * fields get defaults: an empty title and false for both flags. The missing subscription feature
 * passed in is used twice, once for the tag mapping and once on the channel itself.
 */
package app.epg.mapping

import app.content.CacheDuration
import app.content.MissingSubscriptionFeature
import app.epg.model2.EpgChannel
import app.mapping.LogoUrlMapper
import logo.GetLogoCacheSignature
import nl.norvovo.shared.data.infi.epg.model.EpgChannelEntity
import result.Result
import result.catching
import tag.TagTypeMapper

class EpgChannelMapper(
    private val logoUrlMapper: LogoUrlMapper,
    private val getLogoCacheSignature: GetLogoCacheSignature,
    private val tagTypeMapper: TagTypeMapper,
) {

    fun mapEpgChannel(
        entity: EpgChannelEntity,
        missingSubscriptionFeature: MissingSubscriptionFeature?,
    ): Result<EpgChannel> = catching {
        EpgChannel(
            id = entity.id.unwrap(),
            title = entity.title ?: "",
            logo = logoUrlMapper.mapLogoUrl(
                entity.logo,
                getLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK),
            ),
            tags = tagTypeMapper.mapTags(
                entity.tags,
                missingSubscriptionFeature = missingSubscriptionFeature,
            ),
            isLiveOnly = entity.isLiveOnly ?: false,
            hasLowLatency = entity.hasLowLatency ?: false,
            missingSubscriptionFeature = missingSubscriptionFeature,
        )
    }
}
