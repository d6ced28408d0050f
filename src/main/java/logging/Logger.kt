package logging

import timber.log.Timber

/**
 * App-wide log calls. Everything goes through Timber, so the planted trees decide where
 * a message ends up (debug output, crash reporting for warnings and errors).
 */
object Logger {

    val instance: Logger get() = this

    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun log(message: String) = Timber.i(message)

    fun logMessage(message: String) = log(message)

    fun log(throwable: Throwable?, message: String? = null) = Timber.i(throwable, message)

    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    fun warn(throwable: Throwable?, message: String? = null) = Timber.w(throwable, message)

    fun warning(throwable: Throwable?, message: String? = null) = warn(throwable, message)

    fun w(throwable: Throwable?, message: String? = null) = warn(throwable, message)

    fun error(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)

    fun logError(throwable: Throwable?, message: String? = null) = error(throwable, message)

    fun e(throwable: Throwable?, message: String? = null) = error(throwable, message)

    /** Analytics events raised where no tracker is at hand are kept in the log under their own tag. */
    fun trackAnalytic(event: String) = Timber.tag("Analytics").i(event)
}
