/*
 * User-level grant holding the access token, the refresh token and the expiry date.
 */
package auth2

import java.util.Date

data class AuthUserGrant(val expireDate: Date, val accessToken: String, val refreshToken: String)
