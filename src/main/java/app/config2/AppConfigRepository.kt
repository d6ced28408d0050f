/*
 * Supplies the app configuration as a plain AppConfig; forceRefresh controls caching.
 */
package app.config2

import app.config.AppConfig

interface AppConfigRepository {
    suspend fun fetch(): AppConfig

    suspend fun fetch(forceRefresh: Boolean): AppConfig
}
