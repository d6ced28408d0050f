/*
 * Carries an optional string-to-string map as a single nullable property.
 */
package nl.norvovo.shared.data.infi.playnow.model

data class AnalyticsModelEntity(
    val convivaAnalyticsModel: Map<String, String>?
)
