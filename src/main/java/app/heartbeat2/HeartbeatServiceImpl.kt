/*
 * Sends a clamped playback position to a remote heartbeat API, then records the same values
 * through the user init repository. Each public method checks its inputs first and returns a
 * failure Result rather than throwing. It then clamps the position into a valid range and posts it
 * along with app and device fields read from apiAppInfo. The raw response passes through
 * responseMapper, and the repository is called only once that mapping succeeds. The repository's
 * Result is returned, so a local recording failure is reported even after the server accepted the
 * data.
 */
package app.heartbeat2

import api.payload.ApiPayload
import api.response.ResponseMapper
import app.content.ApiAppInfo
import result.Result.Companion.callSuspending
import app.heartbeat.HeartbeatReporter
import app.heartbeat.HeartbeatResponseMapper
import app.heartbeat.StreamTypeMapper
import app.heartbeat.api.HeartbeatApi
import app.heartbeat.service.HeartbeatService
import app.init.UserInitRepository
import app.player5.StreamType
import result.Result

/**
 * Sends heartbeats and playback progress to the heartbeat API and, on success,
 * records them in the user init repository.
 */
internal class HeartbeatServiceImpl(
    private val heartbeatApi: HeartbeatApi,
    private val heartbeatBodyMapper: HeartbeatReporter,
    private val responseMapper: ResponseMapper,
    private val heartbeatResponseMapper: HeartbeatResponseMapper,
    private val userInitRepository: UserInitRepository,
    private val epgTypeMapper: StreamTypeMapper,
    private val apiAppInfo: ApiAppInfo
) : HeartbeatService {

    /**
     * sessionId goes only to the repository, never to the API, while the stream type is sent as
     * the label produced by epgTypeMapper.
     */
    override suspend fun sendHeartbeat(
        channelId: String,
        sessionId: String,
        contentId: String,
        timestamp: Long,
        startTimeStamp: Long,
        endTimeStamp: Long,
        streamType: StreamType
    ): Result<Unit> {
        // coerceIn would throw when its minimum exceeds its maximum, so this guard turns that case
        // into a failure Result; equal bounds pass and pin every timestamp to that single value.
        if (startTimeStamp > endTimeStamp) {
            return Result.failure(
                IllegalArgumentException(
                    "Cannot coerce timestamp to an empty range: endTimeStamp $endTimeStamp is less than startTimestamp $startTimeStamp"
                )
            )
        }

        // With a window of 100..200, a timestamp of 50 becomes 100 and 250 becomes 200, while 150
        // is kept.
        val coercedTimeStamp = timestamp.coerceIn(startTimeStamp, endTimeStamp)

        // The clamped value, not the raw timestamp, is both posted and recorded, so the server and
        // the repository see the same position.
        return Result.callSuspending {
            heartbeatApi.postHeartbeat(
                channelId = channelId,
                appId = apiAppInfo.appId,
                appVersion = apiAppInfo.appVersion,
                deviceId = apiAppInfo.deviceId,
                platform = apiAppInfo.platform,
                osVersion = apiAppInfo.osVersion,
                model = apiAppInfo.model,
                contentId = contentId,
                timestamp = coercedTimeStamp,
                type = epgTypeMapper.toLabel(streamType)
            )
        }.flatMap { response ->
            responseMapper.mapUnitResponse(response).flatMap {
                // The repository's result becomes the result of the call
                userInitRepository.recordHeartbeat(
                    channelId = channelId,
                    sessionId = sessionId,
                    timestamp = coercedTimeStamp,
                    startTimeStamp = startTimeStamp,
                    endTimeStamp = endTimeStamp
                )
            }
        }
    }

    override suspend fun reportProgress(
        channelId: String,
        contentId: String,
        progressSeconds: Long,
        durationSeconds: Long
    ): Result<Unit> {
        // Zero progress is accepted as a valid position, but a negative value fails before any
        // request is made.
        if (progressSeconds < 0) {
            return Result.failure(IllegalArgumentException("progressSeconds < 0 ($progressSeconds)"))
        }
        // Duration must be strictly positive because it serves as the upper bound for the progress
        // cap below.
        if (durationSeconds <= 0) {
            return Result.failure(IllegalArgumentException("durationSeconds <= 0 ($durationSeconds)"))
        }

        // With progress 700 and duration 600, 600 is sent and recorded, while progress 300 is kept
        // unchanged.
        val safeProgress = progressSeconds.coerceAtMost(durationSeconds)

        // The repository receives the same capped progress converted to Int, so both records stay
        // in step.
        return Result.callSuspending {
            heartbeatApi.postProgress(
                channelId = channelId,
                appId = apiAppInfo.appId,
                appVersion = apiAppInfo.appVersion,
                deviceId = apiAppInfo.deviceId,
                platform = apiAppInfo.platform,
                osVersion = apiAppInfo.osVersion,
                model = apiAppInfo.model,
                contentId = contentId,
                progressSeconds = safeProgress,
                durationSeconds = durationSeconds
            )
        }.flatMap { response ->
            responseMapper.mapUnitResponse(response).flatMap {
                // The repository's result becomes the result of the call
                userInitRepository.recordProgress(
                    channelId = channelId,
                    contentId = contentId,
                    progressSeconds = safeProgress.toInt(),
                    durationSeconds = durationSeconds.toInt()
                )
            }
        }
    }
}
