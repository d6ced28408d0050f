/*
 * Dagger provider that constructs ProfileSettingUpdater from a PreferencesRepository and a
 * GetProfileIdUseCase, each fetched from its own supplier.
 */
package app.di.repository;

import javax.inject.Provider;

import preferences.PreferencesRepository;

import app.auth4.GetProfileIdUseCase;

import supply.Supplier;

public final class ProfileSettingUpdaterProviderFactory implements Provider {
    private final Supplier preferencesRepositoryProvider;
    private final Supplier getProfileIdUseCaseProvider;

    /**
     * Supplier order matters: the first must yield the preferences repository, the second the
     * profile id use case, or the casts in get fail.
     */
    public ProfileSettingUpdaterProviderFactory(Supplier supplier, Supplier supplier2) {
        this.preferencesRepositoryProvider = supplier;
        this.getProfileIdUseCaseProvider = supplier2;
    }

    public static ProfileSettingUpdaterProviderFactory create(Supplier supplier, Supplier supplier2) {
        return new ProfileSettingUpdaterProviderFactory(supplier, supplier2);
    }

    public static ProfileSettingUpdater provide(PreferencesRepository preferencesRepository, GetProfileIdUseCase getProfileIdUseCase) {
        return new ProfileSettingUpdater(preferencesRepository, getProfileIdUseCase);
    }

    @Override
    public ProfileSettingUpdater get() {
        // Builds a new updater on each call, with no caching.
        return provide((PreferencesRepository) this.preferencesRepositoryProvider.get(), (GetProfileIdUseCase) this.getProfileIdUseCaseProvider.get());
    }
}
