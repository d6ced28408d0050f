/*
 * Provides a Future that is already complete. The only way to get one is the companion create,
 * which builds an instance and stores the value before returning it. So get, the timed get and
 * isDone answer at once and never block. The single write and every read lock on the instance.
 */
package app.network

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class ImmediateFuture<T>
private constructor() : Future<T> {

    private var value: T? = null

    private fun setResult(value: T) {
        synchronized(this) {
            // Guards against a second completion. create calls this exactly once on a fresh
            // instance, so the check passes there.
            if (isDone) {
                throw IllegalStateException("Future is already completed.")
            }
            this.value = value
        }
    }

    /**
     * Cancelling can never succeed, so this returns false and isCancelled stays false.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return false
    }

    override fun get(): T {
        synchronized(this) {
            if (value == null) {
                throw IllegalStateException("Future is not completed yet.")
            }
            return value!!
        }
    }

    /**
     * The timeout is ignored because no waiting ever happens.
     */
    override fun get(timeout: Long, unit: TimeUnit): T {
        return get()
    }

    override fun isCancelled(): Boolean {
        return false
    }

    override fun isDone(): Boolean {
        synchronized(this) {
            return value != null
        }
    }

    companion object {
        fun <T> create(value: T): ImmediateFuture<T> {
            val future: ImmediateFuture<T> = ImmediateFuture<T>()
            future.setResult(value)
            return future
        }
    }

}
