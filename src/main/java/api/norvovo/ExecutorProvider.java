/*
 * Produces a HeartbeatApi on each get() by pairing the stored ApiModule with an ApiServiceFactory
 * taken from the stored supplier and passing both to provideValue.
 */
package api.norvovo;

import api.HeartbeatApi;
import network.ApiServiceFactory;
import w8.b_2;
import w8.d_2;
import x8.a_2;

public final class ExecutorProvider implements b_2 {
    private final ApiModule executor;
    private final a_2 provider;

    public ExecutorProvider(ApiModule executor, a_2 supplier) {
        this.executor = executor;
        this.provider = supplier;
    }

    public static ExecutorProvider create(ApiModule executor, a_2 supplier) {
        return new ExecutorProvider(executor, supplier);
    }

    public static HeartbeatApi provideValue(ApiModule apiModule, ApiServiceFactory apiServiceFactory) {
        return (HeartbeatApi) d_2.e(apiModule.provideApi(apiServiceFactory));
    }

    @Override
    public HeartbeatApi get() {
        // The supplier is asked again on every call and nothing is cached; a result that is not an
        // ApiServiceFactory fails the cast with ClassCastException.
        return provideValue(this.executor, (ApiServiceFactory) this.provider.get());
    }
}
