/*
 * Binds profile interfaces to their implementations and builds the ProfileApi client through the
 * injected factory; the two repository providers return their argument unchanged, typed as the
 * interface.
 */
package app.di2

import app.api.ProfileApi
import app.profile.ProfileRepository
import network.ApiServiceFactory
import nl.norvovo.shared.data.infi.profile.repository.ProfileCacheProvider
import nl.norvovo.shared.data.infi.profile.repository.ProfileRepositoryImpl
import nl.norvovo.shared.data.infi.profile.repository.SelectedProfileCacheDataRepository

class RepositoryModule {
    /**
     * The version placeholder in the base address template is filled by formatting 8, so the
     * service path ends in v8/.
     */
    fun provideApi(apiFactory: ApiServiceFactory): ProfileApi = apiFactory
        .createService("https://api.streaming.example/v%s/".format(8), ProfileApi::class)

    /**
     * Internal visibility keeps this binding usable only inside the module.
     */
    internal fun provideProfileRepository(profileDataRepository: ProfileRepositoryImpl): ProfileRepository =
        profileDataRepository

    fun provideSelectedProfileCache(selectedProfileCacheDataRepository: SelectedProfileCacheDataRepository): ProfileCacheProvider =
        selectedProfileCacheDataRepository
}
