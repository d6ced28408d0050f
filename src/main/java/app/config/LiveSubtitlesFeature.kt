/*
 * Fixes the flag key to LIVE_SUBTITLES and passes every other argument on to ConfigurableFeature
 * unchanged.
 */
package app.config

class LiveSubtitlesFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.LIVE_SUBTITLES, enabled, defaultOn, variant, data, liveOnly)
