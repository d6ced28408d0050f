package app.config2

import android.os.Build
import app.config.AppConfig
import app.mapping4.AppConfigMapper
import network.init.AppConfigApi
import nl.norvovo.shared.data.infi.init.model.AppConfigEntity
import retrofit2.HttpException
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
        val response: Response<AppConfigEntity> =
            appConfigApi.getAppConfig(appName, appVersionName, "android", appVersionCode, Build.MODEL)
        val entity = response.body()
        if (!response.isSuccessful || entity == null) throw HttpException(response)
        return appConfigMapper.map(entity, appVersionCode).also { cached = it }
    }
}
