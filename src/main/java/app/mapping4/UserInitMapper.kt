/*
 * Builds a UserInit from a user init entity. It drops null ids from the watch list and tracked
 * series and maps the EPG and on-demand progress maps through ProgressMapMapper.
 */
package app.mapping4

import app.config.UserInit
import nl.norvovo.shared.data.infi.init.model.UserInitEntity

class UserInitMapper(
    private val progressMapper: ProgressMapMapper,
) {
    fun map(entity: UserInitEntity): UserInit {
        val watchList = entity.watchList?.filterNotNull().orEmpty()
        val trackedSeriesIds = entity.trackedSeriesIds?.filterNotNull().orEmpty()
        // A missing progress object, or a missing epg or vod map, collapses to an empty map, so
        // UserInit always receives non-null maps here.
        val progressEpg = entity.progress?.epg?.let { progressMapper.map(it) }.orEmpty()
        val progressOnDemand = entity.progress?.vod?.let { progressMapper.map(it) }.orEmpty()

        return UserInit(
            watchList = watchList,
            trackedSeriesIds = trackedSeriesIds,
            progressEpg = progressEpg,
            progressVod = progressOnDemand,
        )
    }
}
