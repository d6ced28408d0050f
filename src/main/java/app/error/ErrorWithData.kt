/*
 * Status code error that pairs a user-facing message with an ErrorType and a map of extra data,
 * and builds its message from the type's message.
 */
package app.error

open class ErrorWithData(
    code: Int, val userFriendlyMessage: String, val type: ErrorType, val data: Map<String, Any?>
) :
    StatusCodeError(code, message = "[$code] - ${type.message}: $userFriendlyMessage") {
    sealed class ErrorType(val message: String) {
        /**
         * The message is "MissingSubscriptionFeature" but toString gives "MissingSubscription";
         * equality holds for any instance of this type.
         */
        object MissingSubscriptionType : ErrorType("MissingSubscriptionFeature") {
            override fun equals(other: Any?): Boolean = other is MissingSubscriptionType

            override fun hashCode(): Int = -1958630464

            override fun toString(): String = "MissingSubscription"
        }

        /**
         * Not a data class, so two instances with the same value are not equal.
         */
        class CustomErrorType(value: String) : ErrorType(value)
    }
}
