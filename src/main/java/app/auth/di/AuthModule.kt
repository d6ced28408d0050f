/*
 * Binds the authentication data-layer implementations to the repository interfaces that other code
 * depends on, and builds the remote auth API client from a shared service factory. Each provider
 * except provideAuthApi returns its argument unchanged, typed as the interface, so whoever
 * supplies that argument owns its construction and lifetime. provideAuthApi is the only method
 * that creates an object.
 */
package app.auth.di

import app.repository.CacheClearer
import app.auth.DeviceGrantRepository
import app.auth.PasswordGrantRepository
import app.auth.ProfileGrantRepository
import app.auth.RefreshTokenRepository
import app.auth2.AuthCacheCleaner
import app.auth2.AuthApi
import app.auth2.DeviceAuthRepository
import app.auth2.AuthLoginRepository
import app.auth2.ProfileRepository
import app.auth2.RefreshTokenDataRepository
import network.ApiServiceFactory

class AuthModule {
    fun provideAuthApi(apiFactory: ApiServiceFactory): AuthApi {
        // The cast assumes createService returns an object implementing the requested class; any
        // other result throws ClassCastException here.
        return apiFactory.createService("https://id.tvservice.example/", AuthApi::class) as AuthApi
    }

    fun provideAuthClearCacheRepository(authClearCacheDataRepository: AuthCacheCleaner): CacheClearer {
        return authClearCacheDataRepository
    }

    fun provideAuthDeviceGrantRepository(authDeviceGrantDataRepository: DeviceAuthRepository): DeviceGrantRepository {
        return authDeviceGrantDataRepository
    }

    fun provideAuthPasswordGrantRepository(authPasswordGrantDataRepository: AuthLoginRepository): PasswordGrantRepository {
        return authPasswordGrantDataRepository
    }

    fun provideAuthProfileGrantRepository(authProfileGrantDataRepository: ProfileRepository): ProfileGrantRepository {
        return authProfileGrantDataRepository
    }

    fun provideAuthRefreshTokenRepository(authRefreshTokenDataRepository: RefreshTokenDataRepository): RefreshTokenRepository {
        return authRefreshTokenDataRepository
    }
}
