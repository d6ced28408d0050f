/*
 * Data class that holds one nullable message.
 */
package app.logout

data class LogOutCauseDisplay(val message: String?)
