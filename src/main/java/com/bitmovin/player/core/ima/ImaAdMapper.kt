/*
 * Turns an IMA ad into the player's Ad model. toAd picks a linear or overlay shape from isLinear,
 * and both shapes share the reflected click-through URL and the ImaAdInfo built from the same IMA
 * fields. The optional SourceConfig supplies the media URL and the delivery type, and both are
 * null when no source is given.
 */
package com.bitmovin.player.core.ima

import android.annotation.SuppressLint
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.f.AdBreakParams
import com.bitmovin.player.core.f.OverlayAd2
import org.slf4j.LoggerFactory
import com.google.ads.interactivemedia.v3.api.Ad as ImaAd

/**
 * Created lazily, on the first failed click-through extraction.
 */
private val logger by lazy { LoggerFactory.getLogger("ImaAdBuilder") }

/**
 * Map IMA [ImaAd] to [Ad].
 * @param ad The IMA ad to map.
 * @param config The [SourceConfig] the ad is played from, if any.
 * @param onWarning Reports any non-fatal warnings.
 * @return the mapped [Ad] of the [ImaAd] passed as parameter.
 */
fun mapAd(
    ad: ImaAd,
    config: SourceConfig?,
    onWarning: (String) -> Unit,
): Ad = ad.toAd(config, onWarning)

private fun ImaAd.toAd(
    originalSource: SourceConfig?,
    onParseWarning: (String) -> Unit,
): Ad {
    // Linear ads become AdBreakParams with duration and skip data; non-linear ads become
    // OverlayAd2, which has no duration or skip offset.
    return if (isLinear) {
        toLinearAd(originalSource, onParseWarning)
    } else {
        toNonLinearAd(originalSource, onParseWarning)
    }
}

/**
 * IMA reports -1.0 for a non-skippable ad, which maps to a null skipOffset; for example, 5.0 stays
 * 5.0. Companion ads are always empty here.
 */
private fun ImaAd.toLinearAd(
    originalSource: SourceConfig?,
    onParseWarning: (String) -> Unit,
) = AdBreakParams(
    width = vastMediaWidth,
    height = vastMediaHeight,
    duration = duration,
    id = adId,
    skipOffset = if (skipTimeOffset == -1.0) null else skipTimeOffset,
    mediaUrl = originalSource?.url,
    clickThroughUrl = extractClickThroughUrl(onParseWarning),
    adInfo = toAdInfo(originalSource),
    companionAds = emptyList(),
)

/**
 * Uses the ad's own width and height, not the VAST media size used for linear ads.
 */
private fun ImaAd.toNonLinearAd(
    originalSource: SourceConfig?,
    onParseWarning: (String) -> Unit,
) = OverlayAd2(
    width = width,
    height = height,
    id = adId,
    mediaUrl = originalSource?.url,
    clickThroughUrl = extractClickThroughUrl(onParseWarning),
    adInfo = toAdInfo(originalSource),
)

/**
 * Extracts the `clickThroughUrl` field from the IMA [ImaAd] via reflection.
 */
@SuppressLint("SoonBlockedPrivateApi")
private fun ImaAd.extractClickThroughUrl(onParseWarning: (String) -> Unit): String? {
    // getDeclaredField only searches the exact runtime class, not its superclasses. Any failure,
    // including a missing field or a null value failing the String cast, is caught and yields
    // null. The same message goes both to onParseWarning and to logger.h, so mapping continues
    // without a click-through URL.
    return try {
        this::class.java.getDeclaredField("clickThroughUrl").apply {
            isAccessible = true
        }.get(this) as String
    } catch (e: Exception) {
        onParseWarning("Couldn't extract `clickThroughUrl` for IMA ad.")
        logger.h("Couldn't extract `clickThroughUrl` for IMA ad.")
        null
    }
}

/**
 * AdSystem, Advertiser and AdSurvey get null as their second argument, because IMA exposes only
 * the first value.
 */
private fun ImaAd.toAdInfo(
    originalSource: SourceConfig?,
) = ImaAdInfo(
    adTitle = title,
    adSystem = AdSystem(adSystem, null),
    wrapperAdIds = adWrapperIds,
    adDescription = description,
    advertiser = Advertiser(advertiserName, null),
    creative = Creative(
        adId = creativeAdId,
        id = creativeId,
        universalAdId = UniversalAdId(
            idRegistry = adIdRegistry,
            value = adIdValue,
        ),
    ),
    delivery = originalSource?.toDeliveryType(),
    survey = AdSurvey(surveyUrl, null),
    dealId = dealId,
    mimeType = contentType,
    bitrate = vastMediaBitrate,
    traffickingParameters = traffickingParameters,
)

/**
 * Only SourceType.Progressive maps to Progressive; any other source type is reported as Streaming.
 */
private fun SourceConfig.toDeliveryType(): MediaFileDeliveryType {
    return if (type == SourceType.Progressive) {
        MediaFileDeliveryType.Progressive
    } else {
        MediaFileDeliveryType.Streaming
    }
}
