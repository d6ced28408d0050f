/*
 * Lets subclasses attach one throwable to another as suppressed through a reflective lookup, which
 * becomes a no-op when Throwable has no addSuppressed(Throwable). It also offers a sink factory
 * that defaults to a no-op sink.
 */
package app.error2

import app.sink.NoopSink
import app.sink.Sink

abstract class AbstractSuppressor {

  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    // Adds exception to cause's suppressed list. When the lookup found nothing, the safe call
    // skips the call.
    SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
  }

  open fun createSink(): Sink = NoopSink()

  /**
   * Reflection runs once, when this object is first accessed, not on every call.
   */
  private object SuppressedMethods {
    // null when the runtime's Throwable has no addSuppressed(Throwable)
    @JvmField
    val addSuppressedMethod = Throwable::class.java.methods.firstOrNull { method ->
      method.name == "addSuppressed" && method.parameterTypes.firstOrNull() == Throwable::class.java
    }

    @Suppress("unused")
    @JvmField
    val getSuppressedMethod = Throwable::class.java.methods.firstOrNull { method ->
      method.name == "getSuppressed"
    }
  }
}
