/*
 * Supplies the app's private SharedPreferences store and exposes PreferencesDataRepository as the
 * PreferencesRepository interface.
 */
package app.di5

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import preferences.PreferencesRepository
import nl.norvovo.shared.data.preferences.PreferencesDataRepository

class AppModule {
    fun providePreferences(app: Application): SharedPreferences {
        // Android returns the same preferences object for the same name in a process, so every
        // caller shares this one store.
        return app.getSharedPreferences("norvovo", Context.MODE_PRIVATE)
    }

    fun bindPreferencesRepository(preferencesDataRepository: PreferencesDataRepository): PreferencesRepository {
        return preferencesDataRepository
    }
}
