/*
 * Supplies HeaderMapMapper objects through one shared factory returned by create(). get() calls
 * provideHeaderMapMapper(), which constructs a new, stateless HeaderMapMapper each time.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class SessionFactory implements Provider<HeaderMapMapper> {

    private static final class SingletonHolder {
        private static final SessionFactory INSTANCE = new SessionFactory();

        private SingletonHolder() {
        }
    }

    public static SessionFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public HeaderMapMapper get() {
        return provideHeaderMapMapper();
    }

    public static HeaderMapMapper provideHeaderMapMapper() {
        return new HeaderMapMapper();
    }
}
