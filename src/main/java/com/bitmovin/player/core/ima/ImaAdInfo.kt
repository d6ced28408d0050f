/*
 * Holds the ad metadata exposed through ImaAdData, with every property optional and defaulting to
 * null or an empty array. Equality, hashing and the string form are written out by hand, so the
 * wrapperAdIds array is compared, hashed and printed by its elements rather than by reference. All
 * three methods cover the same nineteen properties. A property added to the constructor must
 * therefore be added to each of them to keep equal objects hashing alike.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.ima.ImaAdData
import com.bitmovin.player.api.advertising.vast.AdPricing
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType

internal class ImaAdInfo(
    override val adTitle: String? = null,
    override val adSystem: AdSystem? = null,
    override val wrapperAdIds: Array<String> = emptyArray(),
    override val adDescription: String? = null,
    override val advertiser: Advertiser? = null,
    override val apiFramework: String? = null,
    override val creative: Creative? = null,
    override val mediaFileId: String? = null,
    override val delivery: MediaFileDeliveryType? = null,
    override val codec: String? = null,
    override val minSuggestedDuration: Double? = null,
    override val pricing: AdPricing? = null,
    override val survey: AdSurvey? = null,
    override val mimeType: String? = null,
    override val bitrate: Int? = null,
    override val minBitrate: Int? = null,
    override val maxBitrate: Int? = null,
    override val dealId: String? = null,
    override val traffickingParameters: String? = null,
) : ImaAdData {

    /**
     * Equality and hashing consider every property; wrapperAdIds is compared by content.
     */
    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so another ImaAdData implementation with
        // identical values is never equal to this one.
        if (other?.javaClass != javaClass) return false

        other as ImaAdInfo

        if (adTitle != other.adTitle) return false
        if (adSystem != other.adSystem) return false
        // Arrays holding the same ids in the same order count as equal, but order matters:
        // ["a","b"] differs from ["b","a"].
        if (!wrapperAdIds.contentEquals(other.wrapperAdIds)) return false
        if (adDescription != other.adDescription) return false
        if (advertiser != other.advertiser) return false
        if (apiFramework != other.apiFramework) return false
        if (creative != other.creative) return false
        if (mediaFileId != other.mediaFileId) return false
        if (delivery != other.delivery) return false
        if (codec != other.codec) return false
        if (minSuggestedDuration != other.minSuggestedDuration) return false
        if (pricing != other.pricing) return false
        if (survey != other.survey) return false
        if (mimeType != other.mimeType) return false
        if (bitrate != other.bitrate) return false
        if (minBitrate != other.minBitrate) return false
        if (maxBitrate != other.maxBitrate) return false
        if (dealId != other.dealId) return false
        if (traffickingParameters != other.traffickingParameters) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next property's hash, with
        // null contributing 0.
        var result = adTitle?.hashCode() ?: 0
        result = 31 * result + (adSystem?.hashCode() ?: 0)
        // Content-based to match the contentEquals check, so equal arrays hash alike; an empty
        // array contributes 1.
        result = 31 * result + wrapperAdIds.contentHashCode()
        result = 31 * result + (adDescription?.hashCode() ?: 0)
        result = 31 * result + (advertiser?.hashCode() ?: 0)
        result = 31 * result + (apiFramework?.hashCode() ?: 0)
        result = 31 * result + (creative?.hashCode() ?: 0)
        result = 31 * result + (mediaFileId?.hashCode() ?: 0)
        result = 31 * result + (delivery?.hashCode() ?: 0)
        result = 31 * result + (codec?.hashCode() ?: 0)
        result = 31 * result + (minSuggestedDuration?.hashCode() ?: 0)
        result = 31 * result + (pricing?.hashCode() ?: 0)
        result = 31 * result + (survey?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        // Int values are added as they are, so a null bitrate and a bitrate of 0 both add 0.
        // Equals still tells them apart; such objects only collide in hash tables.
        result = 31 * result + (bitrate ?: 0)
        result = 31 * result + (minBitrate ?: 0)
        result = 31 * result + (maxBitrate ?: 0)
        result = 31 * result + (dealId?.hashCode() ?: 0)
        result = 31 * result + (traffickingParameters?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed class name is DefaultImaAdData, and the array is printed by content, for
        // example [a, b].
        return "DefaultImaAdData(adTitle=$adTitle, adSystem=$adSystem, wrapperAdIds=${wrapperAdIds.contentToString()}" +
            ", adDescription=$adDescription, advertiser=$advertiser, apiFramework=$apiFramework" +
            ", creative=$creative, mediaFileId=$mediaFileId, delivery=$delivery, codec=$codec" +
            ", minSuggestedDuration=$minSuggestedDuration, pricing=$pricing, survey=$survey, mimeType=$mimeType" +
            ", bitrate=$bitrate, minBitrate=$minBitrate, maxBitrate=$maxBitrate, dealId=$dealId" +
            ", traffickingParameters=$traffickingParameters)"
    }
}
