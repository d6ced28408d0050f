package epgdata

import app.content.MissingSubscriptionFeature
import app.epg.model2.EpgChannel
import result.Result

/**
 * The guide's channels, read with the caller's bearer token; [missingFeature] narrows them to the
 * channels of a package the user lacks, [refresh] skips what was loaded before.
 */
interface EpgChannelRepository {
    suspend fun loadChannels(accessToken: String, missingFeature: MissingSubscriptionFeature?, refresh: Boolean): Result<List<EpgChannel>>
}
