/*
 * Holds one guide channel's id, title, logo, tags, live-only and low-latency flags, and an
 * optional missing subscription feature; it is Serializable.
 */
package app.epg.model2

import app.content.ChannelType
import app.content.LogoUrl
import app.content.MissingSubscriptionFeature
import java.io.Serializable

data class EpgChannel(
    val id: String,
    val title: String,
    val logo: LogoUrl,
    val tags: List<ChannelType>,
    val isLiveOnly: Boolean,
    val hasLowLatency: Boolean,
    val missingSubscriptionFeature: MissingSubscriptionFeature?
) : Serializable
