package epgdata

import app.epg.model2.ChannelSelection
import app.epg.model2.EpgLocationsByChannel
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import result.Result

/** The guide's programme locations per channel, read with the caller's bearer token. */
interface EpgLocationsByChannelRepository {
    suspend fun loadLocationsByChannel(
        accessToken: String,
        channels: ChannelSelection,
        contentProviderId: ContentProviderId?,
        cancelInFlight: Boolean,
    ): Result<List<EpgLocationsByChannel>>
}
