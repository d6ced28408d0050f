package heartbeatdata

import api.response.ResponseMapper
import app.heartbeat.StreamTypeMapper
import app.heartbeat.api.HeartbeatApi
import app.player5.StreamType
import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatBodyEntity
import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatEventEntity
import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatEventEpgEntity
import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatEventVodEntity
import result.Result
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Sends what HeartbeatScheduler hands on to the heartbeat API: for a channel (EPG) stream a
 * heartbeat with the wall-clock position in the programme, for a VOD a keep-alive with the
 * position in seconds, which the service keeps as the watch progress. Each event names the one
 * sent before it.
 */
class HeartbeatService internal constructor(
    private val heartbeatApi: HeartbeatApi,
    private val responseMapper: ResponseMapper,
    private val streamTypeMapper: StreamTypeMapper,
) {
    private var previousEventId: String? = null

    suspend fun sendHeartbeat(
        sessionId: String,
        contentId: String,
        channelSlug: String,
        positionTimestamp: Long,
        startTimestamp: Long,
        endTimestamp: Long,
        streamType: StreamType
    ): Result<Unit> {
        // The position is kept inside the programme window, in epoch seconds.
        val position = positionTimestamp.coerceIn(startTimestamp, maxOf(startTimestamp, endTimestamp))
        val id = nextEventId()
        val event = HeartbeatEventEpgEntity(format(position), null, id, EVENT_TYPE, format(now()), previousEventId)
        return send(sessionId, event, mapOf(CONTENT_ID to contentId, CHANNEL to channelSlug, STREAM_TYPE to streamTypeMapper.toLabel(streamType)))
    }

    suspend fun sendKeepAlive(
        sessionId: String,
        contentId: String,
        positionSeconds: Long,
        durationSeconds: Long
    ): Result<Unit> {
        // A position past the end counts as the end.
        val position = if (durationSeconds > 0) positionSeconds.coerceIn(0, durationSeconds) else maxOf(0, positionSeconds)
        val event = HeartbeatEventVodEntity(position.toDouble(), null, nextEventId(), EVENT_TYPE, format(now()), previousEventId)
        return send(sessionId, event, mapOf(CONTENT_ID to contentId, STREAM_TYPE to streamTypeMapper.toLabel(StreamType.VOD)))
    }

    private suspend fun send(sessionId: String, event: HeartbeatEventEntity, sessionData: Map<String, String>): Result<Unit> {
        val token = if (sessionId.startsWith(BEARER)) sessionId else BEARER + sessionId
        val result = Result.callSuspending { heartbeatApi.postHeartbeat(token, HeartbeatBodyEntity(listOf(event), sessionData)) }
        return when (result) {
            is Result.Failure -> result
            is Result.Success -> responseMapper.mapUnitResponse(result.value).also {
                // Only an event the service took becomes the previous one of the next event.
                if (it is Result.Success) previousEventId = event.id
            }
        }
    }

    private fun nextEventId() = UUID.randomUUID().toString()

    private fun now() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    private fun format(epochSeconds: Long): String =
        SimpleDateFormat(DATE_FORMAT, Locale.US).format(Date(TimeUnit.SECONDS.toMillis(epochSeconds)))

    private companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
        const val EVENT_TYPE = "heartbeat"
        const val BEARER = "Bearer "
        const val CONTENT_ID = "contentId"
        const val CHANNEL = "channel"
        const val STREAM_TYPE = "streamType"
    }
}
