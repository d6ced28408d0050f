/*
 * Holds one process-wide listener and hands it named events with a data map. register replaces any
 * earlier listener, clear drops it, and register, dispatch and clear each take the same lock.
 * Exceptions are printed, not thrown.
 */
package app.network2

import android.content.Context
import java.lang.ref.WeakReference
import java.util.HashMap

object EventRelay {

	private val lock = Object()

	interface Listener {
		fun onEvent(intentAction: String, data: HashMap<String, Any?>)
	}

	var listener: Listener? = null
	private var contextRef: WeakReference<Context>? = null

	fun register(context: Context, mCallback: Listener) {

		try {

			synchronized(lock) {

				try {
					clear()
				} catch (e: Exception) {
					e.printStackTrace()
				}

				contextRef = WeakReference(context)
				listener = mCallback

			}

		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	fun dispatch(intentAction: String, data: HashMap<String, Any?>) {

		try {

			synchronized(lock) {

				// With no listener registered, the event is silently dropped.
				listener?.onEvent(intentAction, data)

			}

		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	fun clear() {

		try {

			synchronized(lock) {

				listener = null
				contextRef = null

			}

		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

}
