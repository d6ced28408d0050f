/*
 * Turns a raw API payload into a Result. The shared response mapper parses the body and is given
 * HTTP 400 as an allowed response code along with the EPG error type. Success bodies go to a
 * mapper that the caller supplies. Error bodies are mapped to EpgError values and reduced to one
 * failure: an empty list gives a status-code error, and otherwise only the first error counts.
 */
package app.epg.mapping

import api.response.ResponseError
import api.response.ResponseMapper
import api.response.ResponseSuccess
import app.error.MessageError
import app.error.StatusCodeError
import com.google.gson.Gson
import java.net.HttpURLConnection
import logging.Logger
import network.ApiPayload
import nl.norvovo.shared.data.infi.epg.model.EpgErrorsEntity
import result.Result
import result.then

class EpgResponseMapper(
    private val responseMapper: ResponseMapper,
    private val epgErrorsMapper: EpgErrorsMapper,
    private val gson: Gson,
) {

    private fun mapErrorResponse(
        statusCode: Int,
        errorResponse: ResponseError<EpgErrorsEntity>,
    ): Result.Failure {
        return when (val result = epgErrorsMapper.mapEpgErrors(errorResponse.body)) {
            is Result.Failure -> result
            is Result.Success -> {
                val epgErrors = result.value
                // Example: a 400 response whose body holds no usable errors gives
                // StatusCodeError(400).
                if (epgErrors.isEmpty()) {
                    // if no error responses, status-code-based error
                    Result.failure(StatusCodeError(statusCode))
                } else {
                    // Extra errors are only logged; they never change the result.
                    if (epgErrors.size > 1) {
                        Logger.info(
                            "more than 1 epg error, using the first and skipping the rest: " +
                                epgErrors.map { it.type }.joinToString(",")
                        )
                    }
                    val epgError = epgErrors.first()
                    // Only DateOutOfRange passes its server message on; a first error of any other
                    // type with status 400 gives StatusCodeError(400).
                    if (epgError.type == "DateOutOfRange") {
                        Result.failure(MessageError(statusCode, epgError.message))
                    } else {
                        Result.failure(StatusCodeError(statusCode))
                    }
                }
            }
        }
    }

    /**
     * The success body arrives as Any, so successBodyMapper must cast it itself, as
     * EpgLocationsByChannelMapper.map does. For error bodies the status code is read from the
     * payload, not from the parsed error.
     */
    fun <T> mapResponse(
        response: ApiPayload,
        successBodyMapper: (Any) -> Result<T>,
    ): Result<T> {
        return responseMapper.mapResponseWithError(
            response = response,
            gson = gson,
            error = EpgErrorsEntity::class.java,
            allowedResponseCodes = errorStatusCodes,
        ).then { responseEntity ->
            when (responseEntity) {
                is ResponseSuccess -> successBodyMapper(responseEntity.body)
                is ResponseError -> mapErrorResponse(
                    statusCode = response.code(),
                    errorResponse = responseEntity,
                )
            }
        }
    }

    companion object {
        /**
         * HTTP 400 is the only code listed, so it is the only one passed to the response mapper as
         * allowed.
         */
        private val errorStatusCodes = listOf(HttpURLConnection.HTTP_BAD_REQUEST)
    }
}
