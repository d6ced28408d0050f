/*
 * Dagger provider that constructs SetChannelVisibility from a PreferencesRepository and a
 * GetProfileIdUseCase, each taken from its own supplier when get runs.
 */
package app.di.repository;

import javax.inject.Provider;

import preferences.PreferencesRepository;

import app.auth4.GetProfileIdUseCase;

import supply.Supplier;

public final class SetChannelVisibilityProviderFactory implements Provider {
    private final Supplier preferencesRepositoryProvider;
    private final Supplier getProfileIdUseCaseProvider;

    /**
     * The first supplier must yield the preferences repository and the second the profile id use
     * case, matching the casts in get.
     */
    public SetChannelVisibilityProviderFactory(Supplier supplier, Supplier supplier2) {
        this.preferencesRepositoryProvider = supplier;
        this.getProfileIdUseCaseProvider = supplier2;
    }

    public static SetChannelVisibilityProviderFactory create(Supplier supplier, Supplier supplier2) {
        return new SetChannelVisibilityProviderFactory(supplier, supplier2);
    }

    public static SetChannelVisibility provide(PreferencesRepository preferencesRepository, GetProfileIdUseCase getProfileIdUseCase) {
        return new SetChannelVisibility(preferencesRepository, getProfileIdUseCase);
    }

    @Override
    public SetChannelVisibility get() {
        // A fresh SetChannelVisibility is created on every call.
        return provide((PreferencesRepository) this.preferencesRepositoryProvider.get(), (GetProfileIdUseCase) this.getProfileIdUseCaseProvider.get());
    }
}
