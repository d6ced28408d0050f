/*
 * Holds, as one immutable value, the settings sent with cast playback: app version and token,
 * analytics keys, quality and subtitle choices, the content to play and consent.
 */
package nl.norvovo.shared.domain.player.v2.model

/**
 * Only the nullable fields may be null, and no field has a default, so every caller must pass all
 * seventeen values.
 */
data class CastCustomMetadata(
    val appVersion: String,
    val authToken: String,
    val convivaGatewayUrl: String?,
    val convivaCustomerKey: String?,
    val convivaSenderTag: String,
    val hdQuality: Boolean,
    val showSubtitles: Boolean,
    val contentId: String,
    val preferredAssetId: String?,
    val channel: String?,
    val context: String,
    val timeShift: Boolean?,
    val offsetType: String,
    val autoplay: Boolean,
    val supportsNewHandshake: Boolean,
    val consent: String?,
    val advertisementId: String?,
)
