/*
 * Supplies FastForwardMapper objects through one factory created lazily by the JVM on first access
 * to the holder. get() and provideFastForwardMapper() each return a newly built mapper on every
 * call.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class FastForwardMapperFactory implements Provider<FastForwardMapper> {

    private static final class SingletonHolder {
        private static final FastForwardMapperFactory INSTANCE = new FastForwardMapperFactory();

        private SingletonHolder() {
        }
    }

    public static FastForwardMapperFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public FastForwardMapper get() {
        return provideFastForwardMapper();
    }

    public static FastForwardMapper provideFastForwardMapper() {
        return new FastForwardMapper();
    }
}
