/*
 * Turns an asset entity into a playback ContentItem, choosing VOD or EPG by the entity's subtype
 * and tagging it with the caller's contentId. EPG assets get program and stream availability
 * ranges from dateRangeMapper and padding derived from their gap. A missing channel becomes
 * "unknown", and liveOnly is set only when the flag is explicitly true. VOD assets default a
 * missing duration to 0.
 */
package app.di.mapping

import result.Result
import app.mapping.DateRangeMapper
import app.playback.ContentItem
import java.util.concurrent.TimeUnit
import nl.norvovo.shared.data.infi.stream.model.AssetEntity
import nl.norvovo.shared.data.infi.stream.model.EpgAssetEntity
import nl.norvovo.shared.data.infi.stream.model.VodAssetEntity

class AssetMapper(private val dateRangeMapper: DateRangeMapper) {

  /**
   * This when compiles as an expression only if it covers every AssetEntity subtype, so a new
   * subtype needs its own branch here.
   */
  fun map(entity: AssetEntity, contentId: String) =
    when (entity) {
      is VodAssetEntity -> mapVodAsset(entity, contentId)
      is EpgAssetEntity -> mapEpgAsset(entity, contentId)
    }

  private fun mapEpgAsset(entity: EpgAssetEntity, contentId: String) =
    Result.into {
      val contentDateRange = dateRangeMapper.toAvailabilityRange(
        availableFrom = entity.startAt,
        availableUntil = entity.endAt,
      ).bind()

      val streamDateRange = dateRangeMapper.toAvailabilityRange(
        availableFrom = entity.streamStartAt,
        availableUntil = entity.streamEndAt,
      ).bind()

      // Padding is how far the stream reaches past the program, in milliseconds. For a program at
      // 1000–2000 s and a stream at 940–2120 s, start padding is 60000 and end padding is 120000.
      // A stream that starts later or ends earlier than the program clamps that side to 0.
      ContentItem.Epg(
        id = entity.id.requireValue(),
        contentId = contentId,
        channelId = entity.channel ?: UNKNOWN_CHANNEL,
        programDateRange = contentDateRange,
        streamDateRange = streamDateRange,
        startPaddingMs = TimeUnit.SECONDS.toMillis(
          (contentDateRange.startEpochSeconds - streamDateRange.startEpochSeconds)
            .coerceAtLeast(0L)
        ),
        endPaddingMs = TimeUnit.SECONDS.toMillis(
          (streamDateRange.endEpochSeconds - contentDateRange.endEpochSeconds)
            .coerceAtLeast(0L)
        ),
        liveOnly = entity.isLiveOnly == true
      )
    }

  private fun mapVodAsset(entity: VodAssetEntity, contentId: String) =
    Result.into {
      ContentItem.Vod(
        id = entity.id.requireValue(),
        contentId = contentId,
        durationInSeconds = entity.durationInSeconds ?: 0,
      )
    }

  companion object {
    private const val UNKNOWN_CHANNEL = "unknown"
  }
}
