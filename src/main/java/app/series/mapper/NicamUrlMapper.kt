/*
 * Appends the input and ".png" to the configured NICAM icon base URL.
 */
package app.series.mapper

import app.config2.AppConfigUseCase

class NicamUrlMapper(
    private val getAppConfig: AppConfigUseCase,
) {
    suspend fun buildNicamUrl(input: String) =
        getAppConfig.fetch().nicamIconUrl + input + ".png"
}
