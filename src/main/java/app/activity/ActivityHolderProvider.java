/*
 * Lazily created singleton provider whose get returns a new ActivityHolder on every call.
 */
package app.activity;

import binding.Provider;

public final class ActivityHolderProvider implements Provider {

    /**
     * INSTANCE is built only when this nested class is first touched by getInstance, so creation
     * is lazy and happens once.
     */
    private static abstract class SingletonHolder {
        private static final ActivityHolderProvider INSTANCE = new ActivityHolderProvider();
        static final ActivityHolderProvider getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ActivityHolderProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static ActivityHolder createHolder() {
        return new ActivityHolder();
    }

    @Override
    public ActivityHolder get() {
        return createHolder();
    }
}
