/*
 * Supplies ContextMapper objects through a shared factory held in a lazily initialized holder
 * class. get() and the static provideContextMapper() both build a new mapper per call; nothing is
 * cached.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class ContextMapperFactory implements Provider<ContextMapper> {

    private static final class SingletonHolder {
        private static final ContextMapperFactory INSTANCE = new ContextMapperFactory();

        private SingletonHolder() {
        }
    }

    public static ContextMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public ContextMapper get() {
        return provideContextMapper();
    }

    public static ContextMapper provideContextMapper() {
        return new ContextMapper();
    }
}
