package app.customer.mapping

import app.mapper.NullCheck.unwrap
import result.MappingResult
import com.triple.broom.data.PreviousMapperError
import domain.customer.Customer
import nl.norvovo.shared.data.infi.customer.model.CustomerEntity

class CustomerMapper {

    /**
     * Any PreviousMapperError thrown while building the Customer, such as from unwrap, becomes an
     * error result instead of propagating.
     */
    fun map(entity: CustomerEntity): MappingResult<Customer> {
        return try {
            // Missing firstName becomes empty, and missing hasPin or requiresDeviceAdvertisementId
            // becomes false.
            MappingResult.success(
                Customer(
                    id = unwrap(entity.id),
                    userId = unwrap(entity.userId).toLong(),
                    customerNumber = unwrap(entity.customerNumber).toLong(),
                    firstName = entity.firstName.orEmpty(),
                    email = unwrap(entity.email),
                    validSubscription = unwrap(entity.geldigAbonnement),
                    hasPin = entity.hasPin ?: false,
                    isMinimalTermsAccepted = unwrap(entity.isMinimalTermsAccepted),
                    requiresDeviceAdvertisementId = entity.requiresDeviceAdvertisementId ?: false
                )
            )
        } catch (e: PreviousMapperError) {
            MappingResult.error(e.reason())
        }
    }
}
