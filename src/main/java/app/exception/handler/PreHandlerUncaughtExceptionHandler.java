/*
 * Coroutine exception handler that, only on API levels 26 and 27, passes each exception to the
 * thread's uncaught-exception pre-handler, reached reflectively via
 * Thread.getUncaughtExceptionPreHandler. The reflective lookup runs at most once per successful
 * resolution: _preHandler starts as this object as an unresolved marker, then holds the Method or
 * null. On any other API level the exception goes nowhere from this handler.
 */
package app.exception.handler;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerUncaughtExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private volatile Object _preHandler;

    public PreHandlerUncaughtExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        // The self-reference means not yet resolved, since null is a valid resolved result.
        this._preHandler = this;
    }

    // Looks up Thread.getUncaughtExceptionPreHandler once and caches it (null when unavailable)
    private final Method findPreHandler() {
        Object cached = this._preHandler;
        if (cached != this) {
            return (Method) cached;
        }
        Method declaredMethod;
        Method method = null;
        try {
            declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable unused) {
        }
        // A failed lookup caches null as well, so reflection is not retried; concurrent first
        // calls may each look up but store equivalent results.
        this._preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
                Method preHandlerMethod = findPreHandler();
                Object handler = null;
                Object result = preHandlerMethod != null ? preHandlerMethod.invoke(null, new Object[0]) : null;
                // Any other result, including null, leaves handler null and nothing is called.
                if (result instanceof Thread.UncaughtExceptionHandler) {
                    handler = result;
                }
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handler;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including one thrown by the pre-handler itself, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so checked throwables escape without a throws
        // clause; the return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
