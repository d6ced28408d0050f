/*
 * Tags an EPG cache as a CacheStore with no extra methods. Companion holds an empty singleton that
 * only its own class can construct.
 */
package nl.norvovo.shared.data.infi.epg.cache;

import app.store.CacheStore;

public interface EpgCacheProvider extends CacheStore {

    public static final EpgCacheCompanion Companion = EpgCacheCompanion.INSTANCE;

    public static final class EpgCacheCompanion {
        static final EpgCacheCompanion INSTANCE = new EpgCacheCompanion();

        private EpgCacheCompanion() {
        }
    }
}
