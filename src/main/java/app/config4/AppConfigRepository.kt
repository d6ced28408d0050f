/*
 * Loads the app configuration for this platform from a cache or a remote API and always returns a
 * configuration. getAppConfig runs under a lock shared by every instance, checks the cache when
 * asked, then runs fetchAppConfig through retry. fetchAppConfig calls the API, maps the response
 * and saves the result to the cache. Errors end in fallbackAppConfig, and clearCache takes the
 * same lock.
 */
package app.config4

import android.os.Build
import app.content.ApiAppInfo
import app.time.ContentModule
import calls.callSuspending
import app.config.AppConfig
import defaults.toAppConfigEntity
import device.OsDataProvider
import domain.AppConfigSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import mapping.AppConfigMapper
import app.mapping4.PlatformNameMapper
import network.init.AppConfigApi
import nl.norvovo.shared.data.infi.init.model.DefaultAppConfigEntity
import api.response.ResponseMapper
import result.Result
import retry.retry

class AppConfigRepository(
    private val appConfigApi: AppConfigApi,
    private val appConfigMapper: AppConfigMapper,
    private val appConfigOsMapper: PlatformNameMapper,
    private val responseMapper: ResponseMapper,
    private val appConfigCache: ContentModule,
    private val osDataProvider: OsDataProvider,
    private val appBuildConfig: AppVersion,
    private val apiAppInfo: ApiAppInfo
) : AppConfigSource {

    companion object {
        /**
         * Kept in the companion so all repository instances share one lock, and a cache clear
         * cannot interleave with a fetch.
         */
        private val mutex = Mutex()
    }

    override suspend fun getAppConfig(useCache: Boolean): AppConfig =
        mutex.withLock {
            if (useCache) {
                // withLock is inline, so this return leaves getAppConfig directly and the lock is
                // still released.
                appConfigCache.get()?.let { return it }
            }

            // onError turns an error into a successful fallback config; the when below also falls
            // back on any Failure that retry still returns.
            val result = retry(
                onError = { error ->
                    Result.success(fallbackAppConfig(error))
                },
                block = ::fetchAppConfig
            )
            when (result) {
                is Result.Failure -> fallbackAppConfig(result.error)
                is Result.Success -> result.value
            }
        }

    override suspend fun clearCache() {
        mutex.withLock {
            appConfigCache.save(null)
        }
    }

    private suspend fun fetchAppConfig(): Result<AppConfig> {
        val androidPlatformName = appConfigOsMapper.toPlatformName(osDataProvider.platform())
        // Sent as the brand and device joined by a comma with no space.
        val androidDeviceInfo = Build.BRAND + "," + Build.DEVICE
        val buildVersionCode = appBuildConfig.versionCode

        val apiResult = Result.callSuspending {
            appConfigApi.getAppConfig(
                appId = apiAppInfo.appId,
                brandKey = apiAppInfo.appKey,
                platformName = androidPlatformName,
                buildVersion = buildVersionCode,
                androidDeviceInfo = androidDeviceInfo
            )
        }
        // Each early return hands the Failure unchanged to retry.
        val response = when (apiResult) {
            is Result.Failure -> return apiResult
            is Result.Success -> apiResult.value
        }

        val mappedResult = responseMapper.mapResponse(response)
        val appConfigEntity = when (mappedResult) {
            is Result.Failure -> return mappedResult
            is Result.Success -> mappedResult.value
        }

        val appConfig = appConfigMapper.map(
            source = appConfigEntity,
            buildVersionCode = buildVersionCode
        )
        // Only a config mapped from a real response is cached, so the default built in
        // fallbackAppConfig is never saved.
        appConfigCache.save(appConfig)
        return Result.success(appConfig)
    }

    private fun fallbackAppConfig(error: Throwable): AppConfig {
        Logger.warning(error, "Falling back to default app config")
        // A cached config is preferred over the built-in default, even when the caller passed
        // useCache as false.
        return appConfigCache.get()
            ?: appConfigMapper.map(
                source = DefaultAppConfigEntity().toAppConfigEntity(),
                buildVersionCode = appBuildConfig.versionCode
            )
    }
}
