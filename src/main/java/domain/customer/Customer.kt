/*
 * Holds a customer's identity and account flags; only isMinimalTermsAccepted can change after
 * construction.
 */
package domain.customer

data class Customer(
    val id: String,
    val userId: Long,
    val customerNumber: Long,
    val firstName: String,
    val email: String,
    val validSubscription: Boolean,
    val hasPin: Boolean,
    var isMinimalTermsAccepted: Boolean,
    val requiresDeviceAdvertisementId: Boolean,
)
