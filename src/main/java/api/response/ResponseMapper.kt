/*
 * Converts Retrofit responses into Result values, splitting on isSuccessful (a 2xx code). The
 * plain mappers turn any other code into StatusCodeError and a missing body into
 * InvalidResponseBody. The WithError variants instead parse the error body with Gson into a
 * caller-given class wrapped in ResponseError, and wrap successful responses in ResponseSuccess.
 * parse and map only delegate to mapResponse.
 */
package api.response

import app.error.InvalidResponseBody
import app.error.StatusCodeError
import result.Result
import result.map
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.Response

class ResponseMapper {

    private fun <T : Any> convertErrorBody(
        gson: Gson,
        response: Response<*>,
        errorBodyClass: Class<T>,
        allowedResponseCodes: List<Int>?
    ): Result<ResponseError<T>> {

        // A null or empty list accepts every code; otherwise a code outside the list, such as 500
        // against [400, 422], fails with StatusCodeError before the body is read.
        if (allowedResponseCodes?.isNotEmpty() == true
            && !allowedResponseCodes.contains(response.code())
        ) {
            return Result.failure(StatusCodeError(response.code()))
        }

        val errorBody = response.errorBody()
            ?: return Result.failure(InvalidResponseBody("empty error body"))

        return try {
            // Gson returns null when the stream is empty, which is reported the same way as a
            // missing error body.
            val bodyResponse = gson.fromJson(errorBody.charStream(), errorBodyClass)
                ?: return Result.failure(InvalidResponseBody("empty error body"))

            Result.success(ResponseError(bodyResponse))
        } catch (e: JsonParseException) {
            Result.failure(InvalidResponseBody("convert error body failure", e))
        }
    }

    /**
     * A 2xx response with a null body, such as a 204, becomes InvalidResponseBody, so a success
     * never holds null.
     */
    fun <T> mapResponse(response: Response<T>): Result<T & Any> {
        return when {
            !response.isSuccessful ->
                Result.failure(StatusCodeError(response.code()))
            else -> response.body()?.let { Result.success(it) }
                ?: Result.failure(InvalidResponseBody("empty response body"))
        }
    }

    /** [mapResponse] typed by the response's body. */
    fun <T : Any> parse(response: Response<T>): Result<T> = mapResponse(response)

    /** [parse] under the name other callers use. */
    fun <T : Any> map(response: Response<T>): Result<T> = parse(response)

    /**
     * Ignores the body entirely, so a 204 with no content succeeds here.
     */
    fun mapUnitResponse(response: Response<*>): Result<Unit> {
        return when {
            response.isSuccessful -> Result.success(Unit)
            else -> Result.failure(StatusCodeError(response.code()))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <S, T : Any> mapResponseWithError(
        gson: Gson,
        response: Response<out S>,
        error: Class<T>,
        allowedResponseCodes: List<Int>?
    ): Result<ResponseHelpers<S, T>> {
        return when {
            // Successful responses still fail on a null body through mapResponse; failed ones go
            // through convertErrorBody and its status-code filter.
            response.isSuccessful ->
                mapResponse(response).map { ResponseSuccess(it as S) }
            else ->
                convertErrorBody(gson, response, error, allowedResponseCodes)
        }
    }

    /**
     * Same split as mapResponseWithError, but a successful response needs no body and carries
     * Unit.
     */
    fun <T : Any> mapUnitResponseWithError(
        gson: Gson,
        response: Response<*>,
        error: Class<T>,
        allowedResponseCodes: List<Int>?
    ): Result<ResponseHelpers<Unit, T>> {
        return when {
            response.isSuccessful ->
                mapUnitResponse(response).map { ResponseSuccess(Unit) }
            else ->
                convertErrorBody(gson, response, error, allowedResponseCodes)
        }
    }
}
