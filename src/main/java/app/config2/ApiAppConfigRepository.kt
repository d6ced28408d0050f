package app.config2

import android.os.Build
import app.config.AppConfig
import app.config3.toAppConfigEntity
import app.mapping4.AppConfigMapper
import network.init.AppConfigApi
import nl.norvovo.shared.data.infi.init.model.AppConfigEntity
import nl.norvovo.shared.data.infi.init.model.DefaultAppConfigEntity
import result.Result
import result.getOrNull
import retrofit2.Response

/**
 * The app configuration from the service's appconfig endpoint, kept after the first fetch.
 */
class ApiAppConfigRepository(
    private val appConfigApi: AppConfigApi,
    private val appConfigMapper: AppConfigMapper,
    private val appName: String,
    private val appVersionName: String,
    private val appVersionCode: Int,
) : AppConfigRepository {

    @Volatile
    private var cached: AppConfig? = null

    override suspend fun fetch(): AppConfig = fetch(false)

    override suspend fun fetch(forceRefresh: Boolean): AppConfig {
        if (!forceRefresh) cached?.let { return it }
        val response: Response<AppConfigEntity>? = Result.callSuspending {
            appConfigApi.getAppConfig(appName, appVersionName, "android", appVersionCode, Build.MODEL)
        }.getOrNull()
        val entity = response?.body()
        // A failed fetch yields the last config, else the bundled default, so callers never receive a failure.
        if (response?.isSuccessful != true || entity == null) {
            return cached ?: appConfigMapper.map(DefaultAppConfigEntity().toAppConfigEntity(), appVersionCode)
        }
        return appConfigMapper.map(entity, appVersionCode).also { cached = it }
    }
}
