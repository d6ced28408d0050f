/*
 * Turns a raw stream handshake payload into a StreamHandshake result or a typed failure. The
 * shared response mapper decodes it first, with ErrorBodyListEntity as the error type, and its own
 * failures are returned as they are. A success body goes to the handshake mapper with the asset,
 * player and viewer names. An error body yields either a bare status-code error or an
 * AnalyticsError carrying the mapped message, type and data.
 */
package app.di.mapping

import payload.ApiPayload
import api.response.ResponseError
import api.response.ResponseMapper
import api.response.ResponseSuccess
import app.error.AnalyticsError
import app.error.StatusCodeError
import app.playback.AnalyticsModel
import app.playback.StreamHandshake
import com.google.gson.Gson
import nl.norvovo.shared.data.infi.stream.model.ErrorBodyListEntity
import nl.norvovo.shared.data.infi.stream.model.StreamHandshakeEntity
import result.Result

class StreamResponseMapper(
    private val responseMapper: ResponseMapper,
    private val streamHandshakeMapper: StreamHandshakeMapper,
    private val errorBodyMapper: ErrorBodyMapper,
    private val gson: Gson,
    private val errorBodyTypeMapper: ErrorBodyTypeMapper
) {

    /**
     * assetName may be null: it reaches the handshake mapper unchanged but becomes "unknown" in
     * the analytics model.
     */
    fun mapResponse(
        response: ApiPayload<StreamHandshakeEntity>,
        assetName: String?,
        playerName: String,
        viewerId: String
    ): Result<StreamHandshake> =
        when (val apiResponse = responseMapper.mapResponseWithError(gson, response, ErrorBodyListEntity::class.java, null)) {
            is Result.Failure -> apiResponse
            is Result.Success -> when (val streamHandshakeResponse = apiResponse.value) {
                is ResponseSuccess -> streamHandshakeMapper.map(
                    streamHandshakeResponse.value,
                    assetName,
                    playerName,
                    viewerId
                )
                is ResponseError -> {
                    // Only the first listed error is used, so a null list and an empty list both
                    // fall to the status-code branch.
                    val errorBody = streamHandshakeResponse.value.errors?.firstOrNull()
                    if (errorBody == null) {
                        // Without an error body only the status code can be reported
                        Result.failure(StatusCodeError(response.code()))
                    } else {
                        // When the error body itself cannot be mapped, that mapping failure is
                        // returned instead of an AnalyticsError.
                        val error = errorBodyMapper.map(errorBody)
                        when (error) {
                            is Result.Failure -> error
                            is Result.Success -> Result.failure(
                                AnalyticsError(
                                    response.code(),
                                    error.value.message,
                                    errorBodyTypeMapper.map(error.value.type),
                                    error.value.data,
                                    AnalyticsModel.create(
                                        viewerId, playerName, assetName ?: "unknown"
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
}
