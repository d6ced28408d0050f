package com.bitmovin.player.config

/**
 * Sealed, so a description is only ever a ModelName or a DeviceName.
 */
sealed class DeviceDescription {
    /**
     * The name of the model.
     *
     * Example name: Google Pixel 6
     */
    data class ModelName(val name: String) : DeviceDescription()

    /**
     * The name of the device.
     */
    data class DeviceName(val name: String) : DeviceDescription()
}
