package app.loading;

/** Coroutine continuation interface. */
public interface CoroutineContinuation<T> {
    /** Returns the coroutine context. */
    kotlin.coroutines.CoroutineContext getContext();

    /** Resumes execution with the given result. */
    void resumeWith(Object result);
}
