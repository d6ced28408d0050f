/*
 * Wraps a raw PIN code string in a PinEntity, passing it unchanged.
 */
package app.customer.mapping

import nl.norvovo.shared.data.infi.customer.model.PinEntity

class PinEntityFactory {

    fun createPin(pinCode: String): PinEntity {
        return PinEntity(
            pinCode = pinCode
        )
    }
}
