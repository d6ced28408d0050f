/*
 * Supplies LowLatencyMapper objects through a shared factory that create() returns. get() forwards
 * to provideLowLatencyMapper(), which creates a new mapper each time rather than reusing one.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class LowLatencyMapperFactory implements Provider<LowLatencyMapper> {

    private static final class SingletonHolder {
        private static final LowLatencyMapperFactory INSTANCE = new LowLatencyMapperFactory();

        private SingletonHolder() {
        }
    }

    public static LowLatencyMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public LowLatencyMapper get() {
        return provideLowLatencyMapper();
    }

    public static LowLatencyMapper provideLowLatencyMapper() {
        return new LowLatencyMapper();
    }
}
