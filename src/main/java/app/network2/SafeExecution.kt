/*
 * Helpers for rounding a float to a number of decimal places, and for running a block that hands
 * any exception to a callback before rethrowing it.
 */
package app.network2

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.reflect.KFunction1
import kotlin.reflect.KFunction2

object SafeExecution {
    /**
     * For example, 3.14159 with 2 places becomes 314.159, then 314, then 3.14. NaN makes
     * roundToInt throw, so the value comes back unchanged.
     */
    @JvmStatic
    fun roundTo(value: Float, places: Int): Float {
        return try {
            val factor = 10.0.pow(places)
            (value * factor).roundToInt().toFloat() / factor.toFloat()
        } catch (ex: Exception) {
            value
        }
    }

    @JvmStatic
    fun tryInvoke(fallback: KFunction1<Exception, Unit>, function: () -> Any?): Any? {
        return try {
            function()
        } catch (ex: Exception) {
            fallback(ex)  // Runs the fallback
            throw ex  // Rethrows the exception
        }
    }

    /**
     * o is passed to the fallback untouched as its first argument.
     */
    @JvmStatic
    fun tryInvokeWithArg(o: Any?, fallback: KFunction2<Any?, Exception, Unit>, function: () -> Any?): Any? {
        return try {
            function()
        } catch (ex: Exception) {
            fallback(o, ex)  // Runs the fallback
            throw ex  // Rethrows the exception
        }
    }
}
