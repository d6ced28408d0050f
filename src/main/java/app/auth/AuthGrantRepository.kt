/*
 * Exchanges an auth request payload for a token grant and returns the outcome as a Result. Both
 * public calls share exchangeGrant and differ only in which mapper builds the domain grant from a
 * success body. A failure from the response mapper is passed on unchanged. An error response is
 * decoded as a grant error and always ends as a failure.
 */
package app.auth

import api.ApiPayload
import api.response.ResponseError
import api.response.ResponseMapper
import api.response.ResponseSuccess
import result.Result
import app.error.DetailedError
import com.google.gson.Gson
import nl.norvovo.shared.data.infi.auth.model.AuthGrantEntity
import nl.norvovo.shared.data.infi.auth.model.AuthGrantErrorEntity

class AuthGrantRepository(
  private val responseMapper: ResponseMapper,
  private val authUserGrantMapper: AuthUserGrantMapper,
  private val authProfileGrantMapper: AuthProfileGrantMapper,
  private val authGrantErrorMapper: GrantErrorMapper,
  private val gson: Gson,
) {

  companion object {
    /**
     * Only status 400 is given to the response mapper as the retry status code list.
     */
    private val retryStatusCodes = listOf(400)
  }

  suspend fun requestUserGrant(payload: ApiPayload) = exchangeGrant(payload, authUserGrantMapper::map)

  suspend fun requestProfileGrant(payload: ApiPayload) = exchangeGrant(payload, authProfileGrantMapper::map)


  /**
   * The mapper is the only step that varies, so user and profile grants go through identical
   * request and error handling.
   */
  private suspend fun <T> exchangeGrant(payload: ApiPayload, mapper: suspend (entity: AuthGrantEntity) -> Result<T>): Result<T> {
    // The expected error body type is given up front, which lets the ResponseError branch below
    // cast errorBody to AuthGrantErrorEntity.
    val response = when (val result = responseMapper.mapResponseWithError(gson, payload, AuthGrantErrorEntity::class.java, retryStatusCodes)) {
      is Result.Failure -> return result
      is Result.Success -> result.value
    }
    return when (response) {
      is ResponseSuccess<*> -> mapper(response.body as AuthGrantEntity)
      is ResponseError<*> -> when (val errorResult = authGrantErrorMapper.map(response.errorBody as AuthGrantErrorEntity)) {
        is Result.Failure -> errorResult
        is Result.Success -> Result.failure(
          DetailedError(payload.code(), errorResult.value.type, errorResult.value.description)
        )
      }
    }

  }
}
