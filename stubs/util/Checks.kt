/** Stand-in for the player SDK's precondition helper: checkNotNull hands back a value that is there and throws NullPointerException for null. */
package util

object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
