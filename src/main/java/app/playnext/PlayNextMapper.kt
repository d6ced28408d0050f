/*
 * Converts play-next EPG and VOD source records into the shared PlayNextItem shape. Fields that
 * only one kind has are filled with nulls or fixed values.
 */
package app.playnext

import app.player5.StreamType
import java.util.concurrent.TimeUnit
import playnext.PlayNextEpg
import playnext.PlayNextItem
import playnext.PlayNextType
import playnext.PlayNextVod

class PlayNextMapper {

	/**
	 * Examples: numbering "S1 E1" and title "Pilot" give "S1 E1 - Pilot". An empty title gives the
	 * numbering alone, an empty numbering gives the title, and both empty give "".
	 */
	private fun joinTitle(title: String, episodeNumbering: String): String {
		return when {
			title.isEmpty() && episodeNumbering.isEmpty() -> ""
			title.isEmpty() -> episodeNumbering
			episodeNumbering.isNotEmpty() -> "$episodeNumbering - $title"
			else -> title
		}
	}

	fun toEpgItem(epg: PlayNextEpg, timeNow: Long): PlayNextItem {
		// Source times are in seconds, for example 90 becomes 90,000 ms.
		val startTimeMs = TimeUnit.SECONDS.toMillis(epg.startTimeInSeconds)

		// The EPG title is used unchanged, and the engagement time is whatever timeNow the caller
		// supplies.
		return PlayNextItem(
			id = epg.contentId,
			locationId = epg.locationId,
			channelId = epg.channelId,
			type = PlayNextType.EPG,
			title = epg.title,
			imageUri = epg.image.landscapeUrl.medium,
			streamType = epg.streamType,
			startTimeMillis = startTimeMs,
			lastEngagementTimeMillis = timeNow,
			streamContext = epg.streamContext,
			detailUiConfig = epg.detailUiConfig
		)
	}

	/**
	 * VOD items never carry location, channel, start or engagement time, and always use
	 * StreamType.VOD.
	 */
	fun toVodItem(vod: PlayNextVod): PlayNextItem {
		return PlayNextItem(
			id = vod.contentId,
			locationId = null,
			channelId = null,
			type = PlayNextType.VOD,
			title = joinTitle(vod.title, vod.formattedEpisodeNumbering),
			imageUri = vod.image.landscapeUrl.medium,
			streamType = StreamType.VOD,
			startTimeMillis = null,
			lastEngagementTimeMillis = null,
			streamContext = vod.streamContext,
			detailUiConfig = vod.detailUiConfig
		)
	}
}
