/*
 * Supplies StreamTypeMapper objects through one shared factory, which the JVM creates once on the
 * first call to create(). get() delegates to provideStreamTypeMapper(), which builds a new mapper
 * on every call.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class AuthServiceFactory implements Provider<StreamTypeMapper> {

    private static final class SingletonHolder {
        private static final AuthServiceFactory INSTANCE = new AuthServiceFactory();

        private SingletonHolder() {
        }
    }

    public static AuthServiceFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public StreamTypeMapper get() {
        return provideStreamTypeMapper();
    }

    public static StreamTypeMapper provideStreamTypeMapper() {
        return new StreamTypeMapper();
    }
}
