/*
 * Supplies SubtitlesMapper objects through a shared factory that create() returns. Each get() goes
 * through the static provideSubtitlesMapper(), so every call yields a new, separate mapper.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class ClientFactory implements Provider<SubtitlesMapper> {

    private static final class SingletonHolder {
        private static final ClientFactory INSTANCE = new ClientFactory();

        private SingletonHolder() {
        }
    }

    public static ClientFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public SubtitlesMapper get() {
        return provideSubtitlesMapper();
    }

    public static SubtitlesMapper provideSubtitlesMapper() {
        return new SubtitlesMapper();
    }
}
