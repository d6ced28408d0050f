/*
 * States of the device login flow: idle, a started flow with the code and verification URI to
 * show, or an error.
 */
package app.devicelogin

import app.broadcast.NotificationDisplay

sealed class DeviceLoginState {
    object IdleState : DeviceLoginState()

    data class Start(
        val userCode: String,
        val verificationUri: String,
    ) : DeviceLoginState()

    data class Error(
        val notification: NotificationDisplay,
        val isInvalidSubscription: Boolean,
    ) : DeviceLoginState()
}
