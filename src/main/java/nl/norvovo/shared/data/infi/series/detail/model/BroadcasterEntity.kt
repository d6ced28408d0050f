package nl.norvovo.shared.data.infi.series.detail.model

import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

/**
 * Model representation of the broadcaster in API.
 *
 * @param name String? - name of the broadcaster.
 * @param logo LogoUrlEntity? - logo of the broadcaster.
 */
data class BroadcasterEntity(
    val name: String?,
    val logo: LogoUrlEntity?
)
