/*
 * Runs a handler for an element that was never delivered and wraps anything it throws in an
 * UndeliveredElementException, which callUndeliveredElement and the handler lambda pass to the
 * context's coroutine exception handling.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException

internal fun <E> createUndeliveredHandler(onUndeliveredElement: (E) -> Unit, value: E, context: CoroutineContext): (Throwable) -> Unit =
  { callUndeliveredElement(onUndeliveredElement, value, context) }

internal fun <E> callUndeliveredElement(onUndeliveredElement: (E) -> Unit, value: E, context: CoroutineContext) {
  callUndeliveredElementCatching(onUndeliveredElement, value)?.let {
    handleCoroutineException(context, it)
  }
}

internal fun <E> callUndeliveredElementCatching(onUndeliveredElement: (E) -> Unit, value: E, caughtException: UndeliveredElementException? = null): UndeliveredElementException? {
  try {
    onUndeliveredElement(value)
  } catch (ex: Throwable) {
    // With no earlier exception, or when this throw is already that exception's cause, a new
    // exception is returned instead of adding a suppressed one.
    if (caughtException != null && caughtException.cause !== ex) {
      caughtException.addSuppressed(ex)
    } else {
      return UndeliveredElementException("Exception in undelivered element handler for $value", ex)
    }
  }

  return caughtException
}
