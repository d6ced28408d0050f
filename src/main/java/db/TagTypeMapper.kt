package db

import app.content.ChannelType
import app.content.MissingSubscriptionFeature

/**
 * A tile's tags from the API ("NewEpisode", "new_episode", "NEW_EPISODE" ...) as [ChannelType]s, in
 * their order; tags that name no type are left out.
 */
class TagTypeMapper {

    fun mapTags(tags: List<String?>?): List<ChannelType> =
        tags.orEmpty().filterNotNull().mapNotNull { tag ->
            val key = tag.replace("_", "").replace("-", "").replace(" ", "").lowercase()
            ChannelType.entries.firstOrNull { it.name.replace("_", "").lowercase() == key }
        }.distinct()

    /**
     * A video's tags: one airing soon (broadcast still ahead, not available now) leads with
     * [ChannelType.FUTURE_UNAVAILABLE]; one that needs the extra channel package or watch-in-advance
     * ends with that feature's tag.
     */
    fun mapTags(
        tags: List<String?>?,
        missingSubscriptionFeature: MissingSubscriptionFeature?,
        isAiringSoon: Boolean = false,
    ): List<ChannelType> {
        val subscriptionTag = when (missingSubscriptionFeature) {
            MissingSubscriptionFeature.ExtraChannelPackage1 -> ChannelType.NORVOVO_EXTRA
            MissingSubscriptionFeature.WatchInAdvance -> ChannelType.WATCH_IN_ADVANCE
            else -> null
        }
        return (listOfNotNull(ChannelType.FUTURE_UNAVAILABLE.takeIf { isAiringSoon }) + mapTags(tags) + listOfNotNull(subscriptionTag)).distinct()
    }

    /** A series tile's one tag as a [ChannelType], the tile's own before the locked feature's; null when neither names one. */
    fun mapTagType(tag: String?, missingSubscriptionFeature: MissingSubscriptionFeature?): ChannelType? =
        mapTags(listOfNotNull(tag), missingSubscriptionFeature, false).firstOrNull()
}
