/*
 * Converts a CustomerEntity into the domain Customer and returns a Result, so a caller gets either
 * the built customer or an error, not a PreviousMapperError exception.
 */
package app.customer.mapping

import result.ResultUnwrapper.unwrap
import result.Result
import com.triple.broom.data.PreviousMapperError
import domain.customer.Customer
import nl.norvovo.shared.data.infi.customer.model.CustomerEntity

class CustomerMapper {

    /**
     * Optional fields fall back to defaults: a null FirstName becomes an empty string, and a null
     * HasPin or RequiresDeviceAdvertisementId becomes false. The other fields go through unwrap.
     */
    fun map(entity: CustomerEntity): Result<Customer> {
        return try {
            Result.success(
                Customer(
                    id = unwrap(entity.Id),
                    userId = unwrap(entity.UserId).toLong(),
                    customerNumber = unwrap(entity.CustomerNumber).toLong(),
                    firstName = entity.FirstName.orEmpty(),
                    email = unwrap(entity.Email),
                    validSubscription = unwrap(entity.GeldigAbonnement),
                    hasPin = entity.HasPin ?: false,
                    isMinimalTermsAccepted = unwrap(entity.IsMinimalTermsAccepted),
                    requiresDeviceAdvertisementId = entity.RequiresDeviceAdvertisementId ?: false
                )
            )
        } catch (e: PreviousMapperError) {
            // Only PreviousMapperError is caught here, and its reason() becomes the error carried
            // by the result.
            Result.error(e.reason())
        }
    }
}
