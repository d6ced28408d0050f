/*
 * Carries a user's watch list, tracked series IDs and EPG and VOD progress, all untyped.
 */
package app.config

data class UserInit(
    val watchList: List<*>,
    val trackedSeriesIds: List<*>,
    val progressEpg: Map<*, *>,
    val progressVod: Map<*, *>,
)
