/*
 * Turns one FeatureFlagEntity into a typed ConfigurableFeature, filling null fields from default
 * values supplied by the caller. map resolves the id to a FeatureFlagKey, merges the entity's
 * string data with the default data and builds an intermediate Feature. It then dispatches on the
 * key to one builder per feature type. A PreviousMapperError thrown inside map is caught, and its
 * previousError is returned as a failed Result instead of propagating.
 */
package app.mapping4

import app.config.BitmovinAnalyticsFeature
import app.config.ConfigurableFeature
import app.config.ConvivaAnalyticsFeature
import app.config.Feature
import app.config.FeatureFlagKey
import app.config.LiveSubtitlesFeature
import app.config.OneTrustConsentFeature
import app.config.PlayerDebugInfoFeature
import app.config.SearchExploreCategoriesFeature
import app.config.SearchResultsV2Feature
import app.config.SearchSuggestionsFeature
import app.config.ShowMidrollMarkersFeature
import app.config.SurroundSoundFeature
import app.config.WidevineL3PreferredFeature
import result.Result
import result.ResultUnwrapper
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.init.model.FeatureFlagEntity

class FeatureFlagMapper {

    fun map(
        entity: FeatureFlagEntity,
        defaultIsEnabled: Boolean,
        defaultIsDefaultOn: Boolean,
        defaultVariant: String,
        defaultData: Map<String, String>,
    ): Result<ConfigurableFeature> {
        return try {
            val isEnabled = entity.enabled ?: defaultIsEnabled
            // findFlag yields null when no FeatureFlagKey has this id; the unwrapped key is what
            // the dispatch below switches on.
            val featureId = ResultUnwrapper.unwrap(findFlag(entity.id))
            // A flag can be on by default only when it is also enabled. An entity with
            // enabled=false gives defaultOn=false even if defaultIsDefaultOn is true, and the
            // entity itself cannot raise defaultOn.
            val isDefaultOn = isEnabled && defaultIsDefaultOn
            val variant = entity.variant ?: defaultVariant

            // Entries with a null key or a non-String value are dropped, and a null data map
            // becomes empty. The defaults are then appended, and distinctBy keeps the first pair
            // per key, so entity values win. For example, entity {a=1, b=null} with defaults {a=0,
            // c=2} gives {a=1, c=2}.
            val data = entity.data
                ?.mapNotNull { (key, value) ->
                    if (key != null && value is String) Pair(key, value)
                    else null
                }
                .orEmpty()
                .plus(defaultData.toList())
                .distinctBy { it.first }
                .toMap()

            val feature = Feature(
                featureId = featureId,
                enabled = isEnabled,
                defaultOn = isDefaultOn,
                variant = variant,
                data = data,
            )

            // This when is the result of the try and has no else branch, so it must cover every
            // FeatureFlagKey. Adding a key to that enum does not compile until a branch and
            // builder are added here.
            when (feature.featureId) {
                FeatureFlagKey.BITMOVIN_ANALYTICS -> bitmovinAnalytics(feature)
                FeatureFlagKey.CONVIVA_ANALYTICS -> convivaAnalytics(feature)
                FeatureFlagKey.SEARCH_RESULTS_V2 -> searchResultsV2(feature)
                FeatureFlagKey.SEARCH_SUGGESTIONS -> searchSuggestions(feature)
                FeatureFlagKey.SEARCH_EXPLORE_CATEGORIES -> searchExploreCategories(feature)
                FeatureFlagKey.LIVE_SUBTITLES -> liveSubtitles(feature)
                FeatureFlagKey.SURROUND_SOUND -> surroundSound(feature)
                FeatureFlagKey.PLAYER_DEBUG_INFO -> playerDebugInfo(feature)
                FeatureFlagKey.SHOW_MIDROLL_MARKERS -> showMidrollMarkers(feature)
                FeatureFlagKey.ONE_TRUST_CONSENT -> oneTrustConsent(feature)
                FeatureFlagKey.WIDEVINE_L3_PREFERRED -> widevineL3Preferred(feature)
            }
        } catch (e: PreviousMapperError) {
            // Only this exception type becomes a failed Result; any other exception thrown above
            // propagates to the caller.
            Result.failure(e.previousError)
        }
    }

    /**
     * Linear search over the enum entries. It returns the first entry whose id equals the given
     * value, or null when none does.
     */
    private fun findFlag(id: String?): FeatureFlagKey? {
        return FeatureFlagKey.entries.firstOrNull { it.id == id }
    }

    /**
     * Each builder in this class copies enabled, defaultOn, variant and data from the resolved
     * Feature unchanged and derives liveOnly through isOn. The builders differ only in the
     * concrete type they return.
     */
    private fun bitmovinAnalytics(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            BitmovinAnalyticsFeature(
                enabled = feature.enabled,
                variant = feature.variant,
                data = feature.data,
                defaultOn = feature.defaultOn,
                liveOnly = isOn(feature.variant),
            )
        )
    }

    private fun convivaAnalytics(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            ConvivaAnalyticsFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun searchResultsV2(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            SearchResultsV2Feature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun searchSuggestions(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            SearchSuggestionsFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun searchExploreCategories(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            SearchExploreCategoriesFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun liveSubtitles(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            LiveSubtitlesFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun surroundSound(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            SurroundSoundFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun playerDebugInfo(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            PlayerDebugInfoFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun showMidrollMarkers(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            ShowMidrollMarkersFeature(
                enabled = feature.enabled,
                variant = feature.variant,
                data = feature.data,
                defaultOn = feature.defaultOn,
                liveOnly = isOn(feature.variant),
            )
        )
    }

    private fun oneTrustConsent(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            OneTrustConsentFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    private fun widevineL3Preferred(feature: Feature): Result<ConfigurableFeature> {
        return Result.success(
            WidevineL3PreferredFeature(
                enabled = feature.enabled,
                defaultOn = feature.defaultOn,
                variant = feature.variant,
                data = feature.data,
                liveOnly = isOn(feature.variant)
            )
        )
    }

    /**
     * Exact, case-sensitive match: "on" gives true, while "On" or "on " give false.
     */
    private fun isOn(variant: String): Boolean {
        return variant == "on"
    }
}
