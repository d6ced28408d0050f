package app.playback

import app.player5.StreamType

/**
 * Holds what is needed to start one stream. Nullable members such as drm, hasDvr and
 * startOffsetInSeconds may be absent, but subtitles is always a list.
 */
data class StreamHandshake(
        val manifestUrl: String,
        val drm: Drm?,
        val streamSessionId: String,
        val streamSessionData: Map<*, *>,
        val streamType: StreamType,
        val sourceType: SourceType?,
        val asset: ContentItem,
        val askPincode: Boolean,
        val item: ItemMetadata?,
        val thumbnailsUrl: String?,
        val fastForward: FastForward,
        val hasDvr: Boolean?,
        val startOffsetInSeconds: Int?,
        val subtitles: List<Subtitles>,
        val analyticsModel: AnalyticsModel,
        val vmapUrl: String?,
        val lowLatency: LowLatency?,
        val allowedSubtitleLanguages: List<*>?
)
