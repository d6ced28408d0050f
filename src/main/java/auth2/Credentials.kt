/*
 * Holds a username and password as plain strings.
 */
package auth2

data class Credentials(val username: String, val password: String)
