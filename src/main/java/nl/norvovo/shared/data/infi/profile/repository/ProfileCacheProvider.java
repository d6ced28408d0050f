/*
 * Declares the profile cache as a CacheStore with no further methods. Companion refers to an empty
 * singleton, and its private constructor blocks any other instance.
 */
package nl.norvovo.shared.data.infi.profile.repository;

import app.store.CacheStore;

public interface ProfileCacheProvider extends CacheStore {

    public static final ProfileCacheCompanion Companion = ProfileCacheCompanion.INSTANCE;

    public static final class ProfileCacheCompanion {
        static final ProfileCacheCompanion INSTANCE = new ProfileCacheCompanion();

        private ProfileCacheCompanion() {
        }
    }
}
