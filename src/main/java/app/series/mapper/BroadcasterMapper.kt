/*
 * Builds a Broadcaster from its entity inside Result.into, pairing the name with a logo URL that
 * carries a one-week cache signature.
 */
package app.series.mapper

import app.content.CacheDuration
import app.mapping.LogoUrlMapper
import app.timestamp.TimestampProvider
import broadcast.Broadcaster
import nl.norvovo.shared.data.infi.series.detail.model.BroadcasterEntity
import result.Result

class BroadcasterMapper(
    private val logoUrlMapper: LogoUrlMapper,
    private val getLogoCacheSignature: TimestampProvider
) {
    fun mapBroadcaster(entity: BroadcasterEntity) = Result.into {
        // A null name becomes empty instead of failing, unlike the logo, which must unwrap.
        val name = entity.name.orEmpty()
        val logoUrl = logoUrlMapper.mapLogoUrl(
            entity.logo.unwrap(),
            getLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)
        )
        Broadcaster(name, logoUrl)
    }
}
