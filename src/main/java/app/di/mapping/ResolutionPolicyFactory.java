/*
 * Supplies ResolutionPolicy objects through a single factory created lazily on the first call to
 * create(). get() delegates to provideResolutionPolicy(), which builds a new policy on every call.
 */
package app.di.mapping;

import javax.inject.Provider;

public final class ResolutionPolicyFactory implements Provider<ResolutionPolicy> {

    private static final class SingletonHolder {
        private static final ResolutionPolicyFactory INSTANCE = new ResolutionPolicyFactory();

        private SingletonHolder() {
        }
    }

    public static ResolutionPolicyFactory create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public ResolutionPolicy get() {
        return provideResolutionPolicy();
    }

    public static ResolutionPolicy provideResolutionPolicy() {
        return new ResolutionPolicy();
    }
}
