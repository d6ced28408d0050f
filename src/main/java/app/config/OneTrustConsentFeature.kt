/*
 * Fixes the flag key to ONE_TRUST_CONSENT and passes every other argument on to
 * ConfigurableFeature unchanged.
 */
package app.config

class OneTrustConsentFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.ONE_TRUST_CONSENT, enabled, defaultOn, variant, data, liveOnly)
