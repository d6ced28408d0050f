package nl.norvovo.shared.data.infi.customer.model

/**
 * Entity object for the customer data.
 */
data class CustomerEntity(
        val FirstName: String?,
        val Email: String?,
        val GeldigAbonnement: Boolean?,
        val Id: String?,
        val HasPin: Boolean?,
        val CustomerNumber: Long?,
        val UserId: Long?,
        val IsMinimalTermsAccepted: Boolean?,
        val RequiresDeviceAdvertisementId: Boolean?
)
