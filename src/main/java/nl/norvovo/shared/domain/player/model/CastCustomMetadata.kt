/*
 * Groups the settings, identifiers and flags of one playback session into one immutable value,
 * with generated equality and copy; nullable fields may be left null, while all others must be
 * supplied.
 */
package nl.norvovo.shared.domain.player.model

data class CastCustomMetadata(
    val appVersion: String,
    val authToken: String,
    val convivaGatewayUrl: String?,
    val convivaCustomerKey: String?,
    val convivaSenderTag: String,
    val hdQuality: Boolean,
    val showSubtitles: Boolean,
    val contentId: String?,
    val preferredAssetId: String?,
    val channel: String?,
    val context: String,
    val timeShift: Boolean?,
    val offsetType: String,
    val autoplay: Boolean,
    val supportsNewHandshake: Boolean,
    val consent: String?,
    val advertisementId: String?,
    val preferLowLatency: Boolean?,
)
