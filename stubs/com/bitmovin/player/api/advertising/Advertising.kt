/** Stand-in for the player SDK's advertising model: ads, ad breaks, schedule items and their sources. */
package com.bitmovin.player.api.advertising

enum class AdSourceType {
    Ima,
    Progressive,
    Bitmovin,
    Unknown,
}

enum class AdQuartile {
    FirstQuartile,
    MidPoint,
    ThirdQuartile,
}

interface AdConfig {
    val replaceContentDuration: Double?
}

interface Ad : com.bitmovin.player.core.ads.AdStatusHolder {
    val id: String?
    val isLinear: Boolean
    val clickThroughUrl: String?
}

interface AdBreak : AdConfig, com.bitmovin.player.core.ads.AdStatusHolder {
    val id: String
    val scheduleTime: Double
    val ads: List<Ad>
}

class AdSource(val type: AdSourceType, val tag: String)

class AdItem(vararg val sources: AdSource, val position: String = "pre", val preloadOffset: Double = 0.0) {
    /** The type of the item's first source (Unknown without sources). */
    fun getAdSourceType(): AdSourceType = sources.firstOrNull()?.type ?: AdSourceType.Unknown
}
