package app.di.mapping;

import javax.inject.Provider;

public final class ErrorBodyTypeMapperFactory implements Provider<ErrorBodyTypeMapper> {

    /**
     * Holder defers building the single factory until create() is first called. JVM class loading
     * makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final ErrorBodyTypeMapperFactory INSTANCE = new ErrorBodyTypeMapperFactory();

        private SingletonHolder() {
        }
    }

    public static ErrorBodyTypeMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public ErrorBodyTypeMapper get() {
        return provideErrorBodyTypeMapper();
    }

    /**
     * Each call gives a distinct ErrorBodyTypeMapper.
     */
    public static ErrorBodyTypeMapper provideErrorBodyTypeMapper() {
        return new ErrorBodyTypeMapper();
    }
}
