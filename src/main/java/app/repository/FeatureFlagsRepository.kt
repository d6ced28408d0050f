package app.repository

import app.config.ConfigurableFeature

/** The feature flags of the app: fetched with the caller's authorization (source), or the cached list when useCache is set. */
interface FeatureFlagsRepository {
    suspend fun getFeatureFlags(source: String, useCache: Boolean): List<ConfigurableFeature>
}
