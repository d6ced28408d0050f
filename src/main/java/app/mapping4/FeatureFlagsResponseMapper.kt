/*
 * Maps a whole feature-flag response to the list of supported features. Each flag is delegated to
 * FeatureFlagMapper, using the matching default feature's values as fallbacks. Flags with no
 * matching default, and flags that fail to map, are logged and skipped. Every default not produced
 * from the response is then appended.
 */
package app.mapping4

import app.config.ConfigurableFeature
import logging.Logger
import result.Result
import nl.norvovo.shared.data.infi.init.model.FeatureFlagsResponseEntity

class FeatureFlagsResponseMapper(private val featureFlagMapper: FeatureFlagMapper) {

    /**
     * A null entity or a null features list yields exactly the default list.
     */
    fun map(entity: FeatureFlagsResponseEntity?, defaultFeatureFlags: List<ConfigurableFeature>): List<ConfigurableFeature> {
        val features = entity?.features.orEmpty()

        // The final distinctBy keeps the first item per featureId, so a mapped flag beats its
        // default. If the response repeats an id, only the first successfully mapped entry
        // survives.
        return features
            .mapNotNull { featureFlagEntity ->
                val defaultFeature = defaultFeatureFlags
                    .firstOrNull { it.featureId.id == featureFlagEntity.id }
                if (defaultFeature == null) {
                    Logger.log("Feature flag ${featureFlagEntity.id} not supported!")
                    return@mapNotNull null
                }

                when (val result = featureFlagMapper.map(
                    entity = featureFlagEntity,
                    defaultIsEnabled = defaultFeature.enabled,
                    defaultIsDefaultOn = defaultFeature.defaultOn,
                    defaultVariant = defaultFeature.variant,
                    defaultData = @Suppress("UNCHECKED_CAST") (defaultFeature.data as Map<String, String>),
                )) {
                    is Result.Success -> result.value
                    is Result.Failure -> {
                        Logger.logError(result.exception, "Failed to map feature flag ${featureFlagEntity.id}")
                        null
                    }
                }
            }
            // Add missing defaults
            .plus(defaultFeatureFlags)
            .distinctBy { it.featureId }
    }
}
