/*
 * Moves between repository types: one method reads the app info out of an ApiSharedRepository, and
 * the other returns the given provider unchanged as that type.
 */
package app.repository.shared

import app.content.ApiAppInfo
import app.device.info.DeviceInfoProvider
import app.repository.api.ApiSharedRepository

class SharedRepositoryMapper {
    fun unwrapRepository(apiSharedRepository: ApiSharedRepository): ApiAppInfo {
        return apiSharedRepository.appInfo
    }

    fun toSharedRepository(apiSharedDataRepository: DeviceInfoProvider): ApiSharedRepository {
        return apiSharedDataRepository
    }
}
