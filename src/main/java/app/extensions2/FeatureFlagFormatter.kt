/*
 * Formats one feature flag as a newline-terminated "| id: enabled=…" line, adding isLiveOnly as
 * "on" for configurable features.
 */
package app.extensions2

import app.config.ConfigurableFeature
import app.config.Feature

internal object FeatureFlagFormatter {
    fun format(feature: Feature): CharSequence {
        return "| " +
                "${feature.featureId.id}: " +
                "enabled=${feature.isEnabled}" +
                (if (feature is ConfigurableFeature) ", on=${feature.isLiveOnly}" else "") +
                "\n"
    }
}
