/*
 * Lets only one suspending block mutate at a time, and a newer caller of equal or higher priority
 * cancels the running one. mutate first puts the caller into currentMutator, cancelling whoever
 * held it. It then waits on the mutex, so the new block starts only after the old one has released
 * it.
 */
package app.animation

import androidx.compose.animation.core.MutationInterruptedException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MutatorMutex {
    private val currentMutator = AtomicReference<Mutator?>(null)
    private val mutex = Mutex()

    private fun enqueue(mutator: Mutator) {
        // Compare-and-set loop: if another caller swaps currentMutator between the read and the
        // set, the priority check runs again against the new holder.
        while (true) {
            val mutatorToBeInterrupted = currentMutator.get()
            if (mutatorToBeInterrupted != null && !mutator.hasPriorityOver(mutatorToBeInterrupted)) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (currentMutator.compareAndSet(mutatorToBeInterrupted, mutator)) {
                mutatorToBeInterrupted?.interrupt()
                break
            }
        }
    }

    suspend fun <R> mutate(priority: MutationPriority = MutationPriority.Default, block: suspend () -> R): R = coroutineScope {
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        enqueue(mutator)

        mutex.withLock {
            try {
                return@coroutineScope block()
            } finally {
                // Clears the slot only if it still holds this caller, so a newer mutator that has
                // already taken over is kept.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    private class Mutator(private val priority: MutationPriority, private val job: Job) {
        /**
         * Because of >=, a tie in priority goes to the newer caller.
         */
        fun hasPriorityOver(other: Mutator) = priority >= other.priority

        fun interrupt() = job.cancel(MutationInterruptedException())
    }
}
