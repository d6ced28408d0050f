/*
 * Collects the fields of a stream handshake: manifest URL, session id and data, asset, DRM,
 * subtitles, advertising, analytics and low-latency settings.
 */
package nl.norvovo.shared.data.infi.stream.model

/**
 * Every field is nullable, so callers must handle any of them being absent; the start offset is
 * whole seconds, unlike the Double latency target.
 */
data class StreamHandshakeEntity(
    val manifestUrl: String?,
    val streamSessionId: String?,
    val streamSessionData: Map<String, String>?,
    val type: String?,
    val sourceType: String?,
    val asset: AssetEntity?,
    val askPincode: Boolean?,
    val item: ItemMetadataEntity?,
    val thumbnailUrl: String?,
    val drm: DrmEntity?,
    val fastForward: FastForwardEntity?,
    val hasDvr: Boolean?,
    val startOffsetInSeconds: Int?,
    val subtitles: List<SubtitlesEntity>?,
    val analytics: Map<String, String>?,
    val advertisement: AdvertisementEntity?,
    val lowLatency: LowLatencyEntity?,
    val allowedSubtitleLanguages: List<String>?,
)
