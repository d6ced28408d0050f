/*
 * Turns a plain (Any?) -> Unit into a LiveData Observer that hands each value to the function.
 * Equality and hashing follow the wrapped function, so two wrappers around the same function
 * compare equal.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Any Observer that also implements FunctionAdapter matches when its delegate is equal, even
     * if it is a different class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
