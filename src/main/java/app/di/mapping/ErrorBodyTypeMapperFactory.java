/*
 * Supplies ContentTypeMapper objects through a shared factory reached via create(). get()
 * delegates to provideErrorBodyTypeMapper(), which returns a new ContentTypeMapper on each call
 * and does not reuse an earlier instance.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class ErrorBodyTypeMapperFactory implements Provider<ContentTypeMapper> {

    private static final class SingletonHolder {
        private static final ErrorBodyTypeMapperFactory INSTANCE = new ErrorBodyTypeMapperFactory();

        private SingletonHolder() {
        }
    }

    public static ErrorBodyTypeMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public ContentTypeMapper get() {
        return provideErrorBodyTypeMapper();
    }

    public static ContentTypeMapper provideErrorBodyTypeMapper() {
        return new ContentTypeMapper();
    }
}
