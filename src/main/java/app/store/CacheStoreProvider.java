/*
 * Hands out RetryWithCaching objects through javax.inject.Provider. getInstance returns one shared
 * provider, held in a holder class that is created on first use, while get() and newStore() build
 * a new RetryWithCaching on every call.
 */
package app.store;

import javax.inject.Provider;

public final class CacheStoreProvider implements Provider {

    public static CacheStoreProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static RetryWithCaching newStore() {
        return new RetryWithCaching();
    }

    @Override
    public RetryWithCaching get() {
        return newStore();
    }

    private static abstract class SingletonHolder {
        private static final CacheStoreProvider instance = new CacheStoreProvider();

        static CacheStoreProvider getInstance() {
            return instance;
        }
    }
}
