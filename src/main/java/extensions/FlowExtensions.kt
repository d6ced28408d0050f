package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/*
 * Collection helpers for view models' flows. The screens call them under several names; each
 * collects while owner is at least started and stops when it is stopped, restarting on start.
 */

fun <T> Flow<T>.collect(owner: LifecycleOwner, action: (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }

fun <T> Flow<T>.collectFlow(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

fun <T> Flow<T>.collectIn(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

fun <T> Flow<T>.collectStateFlow(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

fun <T> Flow<T>.collectWhenStarted(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

fun <T> Flow<T>.collectWithRepeat(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

fun <T> Flow<T>.flowCollect(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

fun <T> Flow<T>.forEachIn(owner: LifecycleOwner, action: (T) -> Unit): Job = collect(owner, action)

/** Like [collect], but an exception thrown by the flow ends the collection instead of the app. */
fun <T> Flow<T>.collectSafely(owner: LifecycleOwner, action: (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            try {
                collect { action(it) }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                logging.Logger.error(e)
            }
        }
    }
