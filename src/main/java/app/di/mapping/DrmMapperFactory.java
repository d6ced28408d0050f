/*
 * Supplies DrmMapper objects through a single factory that create() returns. get() forwards to
 * provideDrmMapper(), which constructs a fresh DrmMapper every time it runs.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class DrmMapperFactory implements Provider<DrmMapper> {

    private static final class SingletonHolder {
        private static final DrmMapperFactory INSTANCE = new DrmMapperFactory();

        private SingletonHolder() {
        }
    }

    public static DrmMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public DrmMapper get() {
        return provideDrmMapper();
    }

    public static DrmMapper provideDrmMapper() {
        return new DrmMapper();
    }
}
