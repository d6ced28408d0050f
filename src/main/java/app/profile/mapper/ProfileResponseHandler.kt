/*
 * Turns raw profile API payloads into Result values. Each public method first passes the payload
 * to ResponseMapper along with the ProfileErrorsEntity class and the client error statuses, and
 * returns that step's failure unchanged. A ResponseError is then turned into a failure through
 * ProfileErrorsMapper. A ResponseSuccess body is mapped through ProfileMapper, or passed on
 * unchanged for deletes.
 */
package app.profile.mapper

import com.google.gson.Gson
import app.error.ErrorDetails
import app.error.StatusCodeError
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import logging.Logger
import nl.norvovo.shared.data.infi.profile.model.ProfileEntity
import nl.norvovo.shared.data.infi.profile.model.ProfileErrorsEntity
import payload.ApiPayload
import app.profile.Profile
import api.response.ResponseError
import api.response.ResponseMapper
import api.response.ResponseSuccess
import result.Result

internal class ProfileResponseHandler(
    private val responseMapper: ResponseMapper,
    private val profileMapper: ProfileMapper,
    private val profileErrorsMapper: ProfileErrorsMapper,
    private val gson: Gson
) {

    companion object {
        /**
         * Status list handed to ResponseMapper together with the error body class; it holds only
         * HTTP 400.
         */
        private val clientErrorStatuses = listOf(HTTP_BAD_REQUEST)
    }

    /**
     * Builds the failure for an error response, using the HTTP status passed in as its code; if
     * the error list itself cannot be mapped, that mapping failure is returned instead.
     */
    private fun ResponseError<ProfileErrorsEntity>.toErrorResult(code: Int): Result.Failure {
        val profileErrors = when (val mapped = profileErrorsMapper.mapErrors(errorBody)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        return when {
            // An empty list, including one where every entry was skipped while mapping, falls back
            // to a plain StatusCodeError.
            profileErrors.isEmpty() -> Result.failure(StatusCodeError(code))
            else -> {
                // Only the first error is reported: for example, codes A and B log "A,B" and the
                // result holds the details of A.
                if (profileErrors.size > 1) {
                    val formatted = profileErrors.map { it.code }
                        .joinToString(",")
                    Logger.warn("more than 1 profile error, using the first and skipping the rest: $formatted")
                }
                profileErrors.first().let { first ->
                    Result.failure(ErrorDetails(code, first.code, first.type, first.message))
                }
            }
        }
    }

    fun mapProfileResponse(response: ApiPayload<ProfileEntity>): Result<Profile> {
        val validResponse = when (val mapped = responseMapper.mapResponseWithError(gson, response, ProfileErrorsEntity::class.java, clientErrorStatuses)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        // The payload's HTTP status becomes the code in any error result.
        return when (validResponse) {
            is ResponseError -> validResponse.toErrorResult(response.code())
            is ResponseSuccess -> {
                profileMapper.mapProfile(validResponse.data)
            }
        }
    }

    fun mapDeleteProfileResponse(response: ApiPayload<kotlin.Unit>): Result<kotlin.Unit> {
        val validResponse = when (val mapped = responseMapper.mapUnitResponseWithError(gson, response, ProfileErrorsEntity::class.java, clientErrorStatuses)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        return when (validResponse) {
            is ResponseError -> validResponse.toErrorResult(response.code())
            is ResponseSuccess -> Result.success(validResponse.data)
        }
    }

    fun mapProfilesResponse(response: ApiPayload<List<ProfileEntity>>): Result<List<Profile>> {
        val validResponse = when (val mapped = responseMapper.mapResponseWithError(gson, response, ProfileErrorsEntity::class.java, clientErrorStatuses)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        return when (validResponse) {
            is ResponseError -> validResponse.toErrorResult(response.code())
            is ResponseSuccess -> {
                // The first profile that fails to map fails the whole list
                val profiles = validResponse.data.map { entity ->
                    when (val profile = profileMapper.mapProfile(entity)) {
                        is Result.Failure -> return profile
                        is Result.Success -> profile.value
                    }
                }
                // The return inside map leaves mapProfilesResponse itself, because map is inline,
                // so a partial list is never returned.
                Result.success(profiles)
            }
        }
    }
}
