/*
 * Lazily created singleton provider; get and createInjector return a new HolderInjector every
 * time.
 */
package app.activity;

import binding.Provider;

public final class InjectorProvider implements Provider {

    /**
     * INSTANCE is built only when this nested class is first touched by getInstance, so it is
     * created once.
     */
    private static abstract class SingletonHolder {
        private static final InjectorProvider INSTANCE = new InjectorProvider();
        static final InjectorProvider getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static InjectorProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static HolderInjector createInjector() {
        return new HolderInjector();
    }

    @Override
    public HolderInjector get() {
        return createInjector();
    }
}
