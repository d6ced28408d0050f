/*
 * Decides on each call whether to report playback to the backend. When due, it sends a keep-alive
 * for VOD assets or a heartbeat with bitrate figures and stream type for EPG assets.
 * lastHeartbeatSeconds is the shared state: it is set at construction and reset by markHeartbeat
 * and before every send. Each send goes through the auth guard, which supplies the session id.
 */
package heartbeat

import app.config2.AppConfigUseCase
import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import heartbeatdata.HeartbeatService
import app.playback.ContentItem
import app.player5.PlayerContent
import app.player5.StreamContent
import app.player5.StreamType
import result.Result
import java.util.concurrent.TimeUnit

class HeartbeatScheduler(
    private val getAppConfig: AppConfigUseCase,
    private val heartbeatRepository: HeartbeatService,
    private val withAuthentication: AuthGuard,
) {

    /**
     * Whole seconds since the epoch. Starting at construction time means the first heartbeat waits
     * a full interval unless it is forced.
     */
    private var lastHeartbeatSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    private fun isHeartbeatDue(interval: Long): Boolean {
        val thisTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // The check is strictly greater than. With an interval of 30 and a last send at 100, a
        // call at 130 is not due but one at 131 is.
        return (thisTimeSeconds - lastHeartbeatSeconds) > interval
    }

    private suspend fun sendHeartbeat(
        contentId: String,
        channelSlug: String,
        nActualBitrate: Long,
        maximumBitrate: Long,
        averageBitrate: Long,
        stats: StreamType
    ) = withAuthentication(AuthRequestB { sessionId, _ ->
        heartbeatRepository.sendHeartbeat(
            sessionId,
            contentId,
            channelSlug,
            nActualBitrate,
            maximumBitrate,
            averageBitrate,
            stats
        )
    })

    private fun resetHeartbeatTimer() {
        lastHeartbeatSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }

    private suspend fun sendKeepAlive(contentId: String, currentEntry: Long, lastEntry: Long) = withAuthentication(AuthRequestB { sessionId, _ ->
        heartbeatRepository.sendKeepAlive(
            sessionId,
            contentId,
            currentEntry,
            lastEntry
        )
    })

    fun markHeartbeat() {
        resetHeartbeatTimer()
    }

    suspend fun runHeartbeatIfDue(
        flags: Boolean,
        content: PlayerContent,
        stream: StreamContent,
        currentEntry: Long,
        lastEntry: Long,
        nActualBitrate: Long,
        maximumBitrate: Long,
        averageBitrate: Long
    ): Result<Unit> {
        // The interval is read from app config on every call, so a config change takes effect on
        // the next tick.
        val appConfig = getAppConfig.fetch()
        val heartBeatInterval = appConfig.heartbeatInterval.toLong()
        when {
            // A true flags value forces a send regardless of the timer.
            !flags && !isHeartbeatDue(heartBeatInterval) -> Unit
            else -> {
                // The timer is reset before sending, so even a failed send waits a full interval
                // before the next due one.
                resetHeartbeatTimer()
                val contentId = content.contentDetail.id
                when (val streamId = stream.asset) {
                    is ContentItem.Vod -> sendKeepAlive(contentId, currentEntry, lastEntry)
                    is ContentItem.Epg -> sendHeartbeat(contentId, streamId.getChannelId(), nActualBitrate, maximumBitrate, averageBitrate, stream.streamType)
                }
            }
        }
        // The outcome of the send is not reported to the caller.
        return Result.success(Unit)
    }
}
