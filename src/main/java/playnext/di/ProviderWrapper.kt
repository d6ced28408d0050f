/*
 * Exposes the provider's operating system as a property, re-queried on every read.
 */
package playnext.di

import device.DeviceOsProvider
import device.OperatingSystem

class ProviderWrapper(
    private val provider: DeviceOsProvider,
) {
    val providerResult: OperatingSystem
        get() = provider.operatingSystem()
}
