/*
 * Turns a Retrofit response into a Result, handing successful bodies to a subclass and converting
 * error bodies into typed failures. mapResponse asks ResponseMapper to parse any error body as
 * ErrorBodyListEntity with no status-code filter, then branches on whether it got a success or an
 * error wrapper. Only the first listed error is mapped, and its type is translated by
 * errorBodyTypeMapper.
 */
package api.response

import app.di.mapping.ErrorBodyMapper
import app.di.mapping.ErrorBodyTypeMapper
import app.error.ErrorWithData
import app.error.StatusCodeError
import result.Result
import com.google.gson.Gson
import nl.norvovo.shared.data.infi.stream.model.ErrorBodyListEntity
import retrofit2.Response

abstract class ErrorBodyHandler<T>(
    private val responseMapper: ResponseMapper,
    private val errorBodyMapper: ErrorBodyMapper,
    private val gson: Gson,
    private val errorBodyTypeMapper: ErrorBodyTypeMapper
) {

    /**
     * Receives the unwrapped successful body as Any, so each subclass casts it to the type its
     * response carries.
     */
    abstract suspend fun handleErrorBody(value: Any): Result<T>

    suspend fun mapResponse(response: Response<*>): Result<T> {
        val mappedResponse = responseMapper.mapResponseWithError(
            gson,
            response,
            ErrorBodyListEntity::class.java,
            null
        )

        return when (mappedResponse) {
            is Result.Success -> {
                when (val value = mappedResponse.value as ResponseHelpers) {
                    is ResponseSuccess -> handleErrorBody(value.value)
                    is ResponseError -> {
                        // value.value is the entity parsed by convertErrorBody; a null or empty
                        // errors list both fall through to StatusCodeError.
                        val errorBodyList = (value.value as ErrorBodyListEntity).errors
                        val errorBodyEntity = errorBodyList?.firstOrNull()

                        if (errorBodyEntity != null) {
                            // Failures from mapping the entry are returned unchanged, without the
                            // HTTP code.
                            when (val mappedErrorBody = errorBodyMapper.map(errorBodyEntity)) {
                                is Result.Success -> {
                                    val errorBody = mappedErrorBody.value
                                    Result.failure(
                                        ErrorWithData(
                                            response.code(),
                                            errorBody.message,
                                            errorBodyTypeMapper.map(errorBody.type),
                                            errorBody.data
                                        )
                                    )
                                }
                                is Result.Failure -> mappedErrorBody
                            }
                        } else {
                            // For example, a 404 whose body lists no errors yields
                            // StatusCodeError(404).
                            Result.failure(StatusCodeError(response.code()))
                        }
                    }
                }
            }
            is Result.Failure -> mappedResponse
        }
    }
}
