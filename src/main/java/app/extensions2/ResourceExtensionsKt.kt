package app.extensions2

import timber.log.Timber
import android.content.res.Resources

fun Resources.getIntFieldByName(resName: String, c: Class<*>): Int {
    // Any exception, such as a missing field, is passed to Timber.e and -1 is returned, so callers
    // must check for -1.
    return try {
        c.getDeclaredField(resName).run { getInt(this) }
    } catch (e: Exception) {
        Timber.e(e)
        -1
    }
}
