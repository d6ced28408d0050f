/*
 * Supplies SourceTypeMapper objects through a shared factory whose holder class the JVM
 * initializes once. get() and provideSourceTypeMapper() both return a newly constructed mapper on
 * every call.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class SourceTypeMapperFactory implements Provider<SourceTypeMapper> {

    private static final class SingletonHolder {
        private static final SourceTypeMapperFactory INSTANCE = new SourceTypeMapperFactory();

        private SingletonHolder() {
        }
    }

    public static SourceTypeMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public SourceTypeMapper get() {
        return provideSourceTypeMapper();
    }

    public static SourceTypeMapper provideSourceTypeMapper() {
        return new SourceTypeMapper();
    }
}
