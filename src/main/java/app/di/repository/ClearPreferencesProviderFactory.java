/*
 * Dagger provider that constructs ClearPreferences directly around a PreferencesRepository, with
 * no module involved.
 */
package app.di.repository;

import javax.inject.Provider;

import preferences.PreferencesRepository;

import supply.Supplier;

public final class ClearPreferencesProviderFactory implements Provider {
    private final Supplier preferencesRepositoryProvider;

    public ClearPreferencesProviderFactory(Supplier supplier) {
        this.preferencesRepositoryProvider = supplier;
    }

    public static ClearPreferencesProviderFactory create(Supplier supplier) {
        return new ClearPreferencesProviderFactory(supplier);
    }

    /**
     * Static entry point lets generated code build the object without a factory instance.
     */
    public static ClearPreferences provide(PreferencesRepository preferencesRepository) {
        return new ClearPreferences(preferencesRepository);
    }

    @Override
    public ClearPreferences get() {
        // A new ClearPreferences is created on every get call.
        return provide((PreferencesRepository) this.preferencesRepositoryProvider.get());
    }
}
