/** Stand-in for the app tracker SDK's network-request tracking settings, as its config implements them. */
package tracking

interface RequestTrackingSettings {
    val isEnabled: Boolean
    val blocklist: List<*>?
    val collectAttributes: String?
}
