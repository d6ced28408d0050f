package com.bitmovin.player.core.ima;

public final class FeatureCheckKt {
    // Referencing the class fails when the optional SDK is missing from the classpath.
    public static final boolean isFeatureAvailable() {
        Object result;
        // Catching Throwable, not just Exception, also covers the linkage errors a missing class
        // raises.
        try {
            result = z8.t_2.b(n5.g_2.class);
        } catch (Throwable throwable) {
            z8.t_2.a_2 companion = z8.t_2.i;
            result = z8.t_2.b(z8.u_2.a(throwable));
        }
        return z8.t_2.h(result);
    }
}
