/*
 * Groups three nullable playback values, nesting analytics inside an AnalyticsModelEntity.
 */
package nl.norvovo.shared.data.infi.playnow.model

data class PlayNowEntity(
    val allowFastForward: Boolean?,
    val startTimeOffsetInSeconds: Int?,
    val analyticsModel: AnalyticsModelEntity?,
)
