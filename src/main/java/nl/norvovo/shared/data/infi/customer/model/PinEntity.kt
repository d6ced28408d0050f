package nl.norvovo.shared.data.infi.customer.model

/**
 * Entity object for the pin code.
 */
data class PinEntity(
        val pinCode: String
)
