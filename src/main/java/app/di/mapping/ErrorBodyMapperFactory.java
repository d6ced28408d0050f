/*
 * Supplies ErrorBodyMapper objects through a shared factory, created on first use of create().
 * get() calls the static provideErrorBodyMapper(), which callers can also invoke directly; each
 * call returns a new mapper.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class ErrorBodyMapperFactory implements Provider<ErrorBodyMapper> {

    private static final class SingletonHolder {
        private static final ErrorBodyMapperFactory INSTANCE = new ErrorBodyMapperFactory();

        private SingletonHolder() {
        }
    }

    public static ErrorBodyMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public ErrorBodyMapper get() {
        return provideErrorBodyMapper();
    }

    public static ErrorBodyMapper provideErrorBodyMapper() {
        return new ErrorBodyMapper();
    }
}
