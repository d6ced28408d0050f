/*
 * Formats the locally valid access token from GetValidAccessTokenUseCase as a bearer header and
 * returns it with the grant it came from. Failures such as a missing or expired token pass through
 * unchanged.
 */
package app.auth4

import auth2.AuthCustomerGrant
import app.auth3.BearerTokenFormatter
import result.Result

class GetBearerAccessTokenUseCase(
    private val getRawAccessToken: GetValidAccessTokenUseCase,
    private val bearerAccessTokenMapper: BearerTokenFormatter,
) {

    suspend fun execute(forProfile: Boolean): Result<Pair<String, AuthCustomerGrant>> {
        // With forProfile set, a cached profile grant's token is used. Otherwise the customer
        // grant's token is used.
        return when (val rawAccessToken = this.getRawAccessToken(forProfile)) {
            is Result.Failure -> rawAccessToken
            is Result.Success -> {
                val (token, grant) = rawAccessToken.value
                Result.success(
                    Pair(
                        first = this.bearerAccessTokenMapper.toBearerHeader(token),
                        second = grant,
                    ),
                )
            }
        }
    }
}
