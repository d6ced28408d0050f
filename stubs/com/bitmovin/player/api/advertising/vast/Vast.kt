/**
 * Stand-in for the player SDK's VAST data names under api.advertising.vast: the ad system, advertiser,
 * creative, pricing, survey and universal ad id are the model.advertising classes of the tree (the same
 * things under their older package); the media file delivery type (progressive or streaming) is an enum.
 */
package com.bitmovin.player.api.advertising.vast

typealias AdPricing = com.bitmovin.player.model.advertising.AdPricing
typealias AdSurvey = com.bitmovin.player.model.advertising.AdSurvey
typealias AdSystem = com.bitmovin.player.model.advertising.AdSystem
typealias Advertiser = com.bitmovin.player.model.advertising.Advertiser
typealias Creative = com.bitmovin.player.model.advertising.Creative
typealias UniversalAdId = com.bitmovin.player.model.advertising.UniversalAdId

enum class MediaFileDeliveryType {
    Progressive,
    Streaming,
}
