/*
 * Provider functions that hand the app's dependency graph its objects: the Application serves as
 * the Context and supplies Resources, and the app version is built from fixed literals.
 */
package app.di6

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.activity.HolderInjector
import injector.MembersInjector
import app.version.AppVersion

class AppModule {

    /**
     * Returns the same HolderInjector instance, typed as MembersInjector.
     */
    fun provideActivityClassProvider(manifestActivityClassAppProvider: HolderInjector): MembersInjector {
        return manifestActivityClassAppProvider
    }

    fun provideContext(application: Application): Context {
        return application
    }

    fun provideResources(application: Application): Resources {
        return application.resources
    }

    fun provideAppConfig(): AppVersion {
        return AppVersion(
            packageName = "com.example.tvapp",
            version = "5.9.10",
            versionCode = 739833
        )
    }
}
