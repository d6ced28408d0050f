/*
 * Assembles a StreamHandshake from the handshake entity by calling one sub-mapper per section. The
 * stream type, drm and asset results are bound inside Result.into, while source type, item
 * metadata and low latency failures are logged and left null. Fast-forward, subtitles and
 * analytics fall back silently. The caller's contentId, viewerId and playerName feed the asset id
 * and the fallback analytics model.
 */
package app.di.mapping

import logging.Logger
import app.playback.AnalyticsModel
import app.playback.FastForward
import app.playback.StreamHandshake
import result.Result
import result.getOrNull
import nl.norvovo.shared.data.infi.stream.model.StreamHandshakeEntity

class StreamHandshakeMapper(
  private val drmMapper: DrmMapper,
  private val streamTypeMapper: StreamTypeMapper,
  private val assetMapper: AssetMapper,
  private val sourceTypeMapper: SourceTypeMapper,
  private val fastForwardMapper: FastForwardMapper,
  private val subtitlesMapper: SubtitlesMapper,
  private val analyticsMapper: HeaderMapMapper,
  private val itemMetadataMapper: ItemMetadataMapper,
  private val lowLatencyMapper: LowLatencyMapper,
) {

  /**
   * The asset's content id prefers entity.item's id, then contentId, then an empty string, while
   * fallback analytics uses contentId or "unknown". viewerId and playerName are used only for that
   * fallback.
   */
  fun map(
    entity: StreamHandshakeEntity,
    contentId: String?,
    playerName: String,
    viewerId: String,
  ): Result<StreamHandshake> =
    Result.into {
      // hasDvr is passed along so that a "Live" stream with DVR maps to RESTART.
      val type = entity.type.requireValue().let { type ->
        streamTypeMapper.map(type, entity.hasDvr).bind()
      }

      // A missing session id becomes "-1". A fast-forward result that cannot be mapped falls back
      // to enabled with a zero offset. Subtitles that fail to map are dropped one by one.
      // Analytics falls back to AnalyticsModel.create when absent, when it fails, or when the
      // result is not an AnalyticsModel.
      StreamHandshake(
        manifestUrl = entity.manifestUrl.requireValue(),
        drm = entity.drm?.let { drm -> drmMapper.map(drm).bind() },
        streamSessionId = entity.streamSessionId ?: "-1",
        streamSessionData = entity.streamSessionData.orEmpty(),
        streamType = type,
        sourceType = entity.sourceType?.let { sourceType ->
          when (val result = sourceTypeMapper.map(sourceType)) {
            is Result.Failure -> {
              // Logging and returning null keeps a bad source type from failing the whole
              // handshake.
              Logger.error(result.error, "failed to map source type")
              null
            }
            is Result.Success -> result.value
          }
        },
        asset = entity.asset.requireValue().let { asset ->
          assetMapper.map(
            asset, contentId = entity.item?.id ?: contentId.orEmpty()
          )
            .bind()
        },
        askPincode = entity.askPincode ?: false,
        thumbnailsUrl = entity.thumbnailUrl,
        item = entity.item?.let { item ->
          when (val result = itemMetadataMapper.map(item)) {
            is Result.Failure -> {
              // As with source type, a metadata failure only empties the item field.
              Logger.error(result.error, "failed to map item metadata")
              null
            }
            is Result.Success -> result.value
          }
        },
        fastForward = entity.fastForward
          ?.let(fastForwardMapper::map)?.getOrNull()
          ?: FastForward(isEnabled = true, minimumAllowedOffset = 0L),
        hasDvr = entity.hasDvr,
        startOffsetInSeconds = entity.startOffsetInSeconds,
        subtitles = entity.subtitles
          .orEmpty()
          .mapNotNull { subtitles -> subtitlesMapper.map(subtitles).getOrNull() },
        analyticsModel = entity.analytics?.let { analytics ->
          analyticsMapper.invoke(analytics).getOrNull() as? AnalyticsModel
        } ?: AnalyticsModel.create(viewerId, playerName, contentId ?: UNKNOWN_CONTENT_ID),
        vmapUrl = entity.advertisement?.vmapUrl,
        lowLatency = entity.lowLatency?.let { lowLatency ->
          when (val result = lowLatencyMapper.map(lowLatency)) {
            is Result.Failure -> {
              // Low latency failures are likewise logged and leave the field null.
              Logger.error(result.error, "failed to map low latency")
              null
            }
            is Result.Success -> result.value
          }
        },
        allowedSubtitleLanguages = entity.allowedSubtitleLanguages,
      )
    }

  companion object {
    /**
     * Stands in for the content id only in the fallback analytics model when the caller passes
     * null.
     */
    private const val UNKNOWN_CONTENT_ID = "unknown"
  }
}
