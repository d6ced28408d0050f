/*
 * Loads feature flags for a source under a lock shared by all instances, returning the cached list
 * when useCache is set and a list exists. Otherwise it requests server values for the fixed
 * featureFlagItems lookups and maps the response. If either the call or the mapping fails, it logs
 * a warning and passes null to featureFlagsResponseMapper instead. The mapper's result, built from
 * that same lookup list, is always written to the cache and returned.
 */
package app.config4

import api.response.ResponseMapper
import app.config.ConfigurableFeature
import app.config2.DefaultFlagLookup
import app.config2.OffFlagLookup
import app.config2.OffPlainFlagLookup
import app.config2.OnFlagLookup
import app.config2.OnFlagLookupWide
import app.config2.OnOnlyFlagLookup
import app.config2.PlainFlagLookup
import app.config2.SecondOffFlagLookup
import app.config2.SimpleFlagLookup
import app.config2.ValueFlagLookup
import app.config2.VariantFlagLookup
import app.content.ApiAppInfo
import result.Result.Companion.runCatching
import logging.Logger
import app.mapping4.FeatureFlagsResponseMapper
import app.repository.FeatureFlagsRepository
import result.Result
import result.getOrNull
import result.onFailure
import app.time.ContentSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.init.FeatureFlagsApi
import nl.norvovo.shared.data.infi.init.model.FeatureFlagsResponseEntity

internal class FeatureFlagsRepositoryImpl(
    private val featureFlagCache: ContentSource,
    private val featureFlagApi: FeatureFlagsApi,
    private val apiAppInfo: ApiAppInfo,
    private val responseMapper: ResponseMapper,
    private val featureFlagsResponseMapper: FeatureFlagsResponseMapper,
) : FeatureFlagsRepository {

    override suspend fun getFeatureFlags(source: String, useCache: Boolean): List<ConfigurableFeature> = mutex.withLock {
        // return@withLock leaves the lambda early with the cached list. A null cache, or useCache
        // false, falls through to the network call.
        featureFlagCache.flags
            .takeIf { useCache }
            ?.let { return@withLock it }

        Result.runCatching {
            featureFlagApi.getFeatureFlags(
                source,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.brand,
                apiAppInfo.model,
                apiAppInfo.osVersion,
                apiAppInfo.deviceCapabilities,
                featureFlagItems.map { it.featureId.id },
            )
        }
            .onFailure { Logger.warn(it, "Failed to get feature flags, falling back to defaults") }
            .getOrNull()
            ?.let(responseMapper::mapResponse)
            ?.onFailure { Logger.warn(it, "Failed to map feature flags response, falling back to defaults") }
            ?.getOrNull()
            .let { featureFlagsResponseMapper.map(it as FeatureFlagsResponseEntity?, featureFlagItems)
            }.also { featureFlagCache.flags = it }
    }

    private companion object {
        val mutex = Mutex()
        /**
         * This list decides both which feature ids are requested and which lookups the mapper
         * receives. Adding an entry here includes it in both steps.
         */
        val featureFlagItems = listOf(
            VariantFlagLookup.DEFAULT,
            ValueFlagLookup.DEFAULT,
            OnFlagLookup.DEFAULT,
            SecondOffFlagLookup.DEFAULT,
            OffFlagLookup.DEFAULT,
            SimpleFlagLookup.DEFAULT,
            OffPlainFlagLookup.DEFAULT,
            DefaultFlagLookup.DEFAULT,
            OnOnlyFlagLookup.DEFAULT,
            PlainFlagLookup.DEFAULT,
            OnFlagLookupWide.DEFAULT,
        )
    }
}
