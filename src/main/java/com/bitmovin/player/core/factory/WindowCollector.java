/*
 * Collects a SourceEntry's window information as a Kotlin flow and passes each received
 * WindowInformation to a callback. The trailing Continuation parameter follows Kotlin's calling
 * convention for suspend functions, so Kotlin callers can await the call.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.state.SourceEntry;
import com.bitmovin.player.core.time.WindowInformation;
import kotlin.Unit;

public final class WindowCollector {
    /**
     * Public entry point; it only delegates to the private helper with the same arguments.
     */
    public static final Object observeWindowInformation(SourceEntry sourceEntry, kotlin.jvm.functions.Function1 function1, kotlin.coroutines.Continuation continuation) {
        return collectWindowInformation(sourceEntry, function1, continuation);
    }

    private static final Object collectWindowInformation(SourceEntry sourceEntry, kotlin.jvm.functions.Function1 function1, kotlin.coroutines.Continuation<? super Unit> continuation) {
        // The flow from getWindowInformation().asFlow() goes through Z8.h_2.t and then through
        // Z8.h_2.D with 1 before it is collected.
        Object collect = Z8.h_2.D(Z8.h_2.t(sourceEntry.getWindowInformation().asFlow()), 1).collect(new Z8.g_2() {
            public final Object emit(WindowInformation windowInformation, kotlin.coroutines.Continuation<? super Unit> continuation2) {
                // Each value the collector receives goes to function1. The callback's own return
                // value is ignored, and Unit is returned instead.
                function1.invoke(windowInformation);
                return Unit.INSTANCE;
            }

            // Untyped overload that casts the value to WindowInformation, so an emitted object of
            // any other type would throw a ClassCastException.
            @Override
            public Object emit(Object obj, kotlin.coroutines.Continuation continuation2) {
                return emit((WindowInformation) obj, continuation2);
            }
        }, continuation);
        // When collect returns the same object that F8.b_2.f() gives, that exact object is handed
        // back to the caller. Any other result is replaced by Unit.INSTANCE.
        if (collect == F8.b_2.f()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
