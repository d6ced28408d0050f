/*
 * Builds an app display name from the OS name and appends " Acceptance" for any environment except
 * Production.
 */
package app.flavor

import app.content.Environment
import device.OperatingSystem

class AppNameFormatter(private val appNameMapper: OsNameMapper) {

    fun formatAppName(os: OperatingSystem, flavor: Environment): String {
        val baseAppName = appNameMapper.toDisplayName(os)
        // Sandbox and custom environments get the Acceptance suffix too.
        return if (flavor is Environment.Production) {
            baseAppName
        } else {
            baseAppName + " Acceptance"
        }
    }

}
