/*
 * Wraps a plain function as an androidx Observer whose identity is the wrapped function, so two
 * wrappers around one function compare equal.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {

    override fun onChanged(t: Any) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, not just
     * FunctionObserver instances.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the same delegate that equals compares, keeping equal observers in one hash bucket.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
