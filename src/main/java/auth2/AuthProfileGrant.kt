/*
 * Holds a profile access token and the date it expires.
 */
package auth2

import java.util.Date

data class AuthProfileGrant(val expireDate: Date, val accessToken: String)
