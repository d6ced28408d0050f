/*
 * Pairs an error type string with its description text.
 */
package auth2

data class AuthGrantError(val type: String, val description: String)
