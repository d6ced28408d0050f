/*
 * Keeps two listener registries, one for Event subclasses and one for typed events, each keyed by
 * event class and guarded by its own fair read-write lock. Registration calls replace the stored
 * list or ListenerPair with a newly built one instead of mutating it. Subclasses publish through
 * dispatchEvent, and emitTyped goes through dispatchTypedEvent. Both take a snapshot of matching
 * entries under the read lock, then invoke them outside the lock, stamping the event time,
 * dropping one-shot entries after they run and handing any thrown error to the main handler.
 */
package com.bitmovin.player.core.a0

import android.os.Handler
import com.bitmovin.player.api.event.Event
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

/**
 * An event emitter following the observer pattern with type-safe support for event listeners.
 */
internal abstract class AbstractEventEmitter<T : Event, I : TypedEvent>(
    private val mainHandler: Handler
) : EventSource<T>, TypedEventSource<I> {

    /**
     * Guards both listenersByEventClass and predicates; fair mode hands the lock to waiting
     * threads roughly in arrival order.
     */
    private val listenerLock = ReentrantReadWriteLock(true)
    private val actionLock = ReentrantReadWriteLock(true)
    private val listenersByEventClass = HashMap<KClass<*>, ListenerPair<*>>()
    private val actionsByEventClass = HashMap<KClass<*>, List<TypedAction<*>>>()
    /**
     * Handed to listenersFor with each dispatched Event; typed dispatch never consults them.
     */
    private val predicates = ArrayList<(Event) -> Boolean>()

    override fun <E : T> onFirst(eventClass: KClass<E>, action: (E) -> Unit) {
        // The third argument routes the listener into ListenerPair.onceListeners (see
        // addListener), but the listener itself is not marked one-shot.
        addListener(eventClass, ListenerAction(action), true)
    }

    override fun <E : T> next(eventClass: KClass<E>, action: (E) -> Unit) {
        addListener(eventClass, ListenerAction(action, true), false)
    }

    override fun <E : T> on(eventClass: KClass<E>, action: (E) -> Unit) {
        addListener(eventClass, ListenerAction(action), false)
    }

    override fun <E : T> off(eventClass: KClass<E>, action: (E) -> Unit) {
        removeListener(eventClass, ListenerAction(action))
    }

    /**
     * Removes the action from every event class it was registered under.
     */
    override fun <E : T> off(action: (E) -> Unit) {
        removeListenerFromAll(ListenerAction(action))
    }

    override fun <E : I> emitTyped(event: E) {
        dispatchTypedEvent(event)
    }

    override fun addPredicate(predicate: (Event) -> Boolean) {
        listenerLock.write {
            predicates.add(predicate)
        }
    }

    override fun removePredicate(predicate: (Event) -> Boolean) {
        listenerLock.write {
            predicates.remove(predicate)
        }
    }

    protected fun <E : T> dispatchEvent(event: E) {
        // The read lock is released before listeners run, because a listener that calls off, or a
        // one-shot removal, needs the write lock, which a thread still holding the read lock
        // cannot acquire.
        val listeners = listenerLock.read {
            listenersByEventClass.listenersFor(event, predicates)
        }

        if (listeners.isEmpty()) {
            return
        }

        for (listener in listeners) {
            // Set again for each listener, so later listeners see a later timestamp on the same
            // event object.
            event.timestamp = System.currentTimeMillis()
            // runCatching keeps a failing listener from stopping the loop; the error is posted to
            // the main handler and rethrown on its thread.
            runCatching {
                listener.action.invoke(event)

                // Removal runs only after the action returns and matches by action, so every
                // registration of that same function for this class is removed.
                if (listener.once) {
                    removeListener(event.eventClass, listener)
                }
            }.onFailure { throwable ->
                mainHandler.post { throwable.rethrowCause() }
            }
        }
    }

    protected fun <E : I> dispatchTypedEvent(event: E) {
        val actions = actionLock.read {
            // Typed dispatch uses its own lock and map and applies no predicates.
            actionsByEventClass.actionsFor(event.eventClass)
        }

        if (actions.isEmpty()) {
            return
        }

        for (action in actions) {
            event.timestamp = System.currentTimeMillis()
            runCatching {
                action.action.invoke(event)

                if (action.once) {
                    removeTypedAction(event.eventClass, action)
                }
            }.onFailure { throwable ->
                mainHandler.post { throwable.rethrowCauseQuietly() }
            }
        }
    }

    override fun <E : I> onTyped(eventClass: KClass<E>, action: (E) -> Unit) {
        addTypedAction(eventClass, TypedAction(action))
    }

    override fun <E : T> nextFirst(eventClass: KClass<E>, action: (E) -> Unit) {
        addListener(eventClass, ListenerAction(action, true), true)
    }

    override fun <E : I> offTyped(action: (E) -> Unit) {
        removeTypedActionFromAll(TypedAction(action))
    }

    private fun <E : I> addTypedAction(eventClass: KClass<*>, action: TypedAction<E>) {
        actionLock.write {
            actionsByEventClass[eventClass] = actionsByEventClass.actionsFor(eventClass) + action
        }
    }

    private fun <E : I> removeTypedActionFromAll(action: TypedAction<E>) {
        actionLock.write {
            actionsByEventClass.entriesWithAction(action.action).forEach { (eventClass, existingActions) ->
                actionsByEventClass[eventClass] = existingActions.filterNot { it.action == action.action }
            }
        }
    }

    private fun <E : I> removeTypedAction(eventClass: KClass<*>, action: TypedAction<E>) {
        actionLock.write {
            actionsByEventClass[eventClass] = actionsByEventClass.actionsFor(eventClass).filterNot { it.action == action.action }
        }
    }

    private fun <E : T> addListener(eventClass: KClass<*>, listener: ListenerAction<E>, isFirst: Boolean) {
        listenerLock.write {
            val currentListeners = listenersByEventClass.listenerPairFor(eventClass)
            // When isFirst is true the listener is appended to onceListeners, otherwise to
            // firstNonOnceListeners. Whether a listener fires only once depends on its own flag,
            // not on the list it sits in.
            listenersByEventClass[eventClass] = if (isFirst) {
                ListenerPair(
                    firstNonOnceListeners = currentListeners?.firstNonOnceListeners.orEmpty(),
                    onceListeners = currentListeners?.onceListeners.orEmpty() + listener
                )
            } else {
                ListenerPair(
                    firstNonOnceListeners = currentListeners?.firstNonOnceListeners.orEmpty() + listener,
                    onceListeners = currentListeners?.onceListeners.orEmpty()
                )
            }
        }
    }

    private fun <E : T> removeListener(eventClass: KClass<*>, listener: ListenerAction<E>) {
        listenerLock.write {
            // With no entry for the class, the non-local return leaves the function, and the write
            // lock is still released.
            val currentListeners = listenersByEventClass.listenerPairFor(eventClass) ?: return

            listenersByEventClass[eventClass] = ListenerPair(
                firstNonOnceListeners = currentListeners.firstNonOnceListeners.filterNot { it.action == listener.action },
                onceListeners = currentListeners.onceListeners.filterNot { it.action == listener.action }
            )
        }
    }

    private fun <E : T> removeListenerFromAll(listener: ListenerAction<E>) {
        listenerLock.write {
            listenersByEventClass.entriesWithListener(listener.action).forEach { (eventClass, existingListeners) ->
                listenersByEventClass[eventClass] = ListenerPair(
                    firstNonOnceListeners = existingListeners.firstNonOnceListeners.filterNot { it.action == listener.action },
                    onceListeners = existingListeners.onceListeners.filterNot { it.action == listener.action }
                )
            }
        }
    }

    private fun Throwable.rethrowCause(): Nothing {
        // Throws the wrapped cause when one exists, otherwise the throwable itself.
        throw cause ?: this
    }

    private fun Throwable.rethrowCauseQuietly(): Nothing {
        throw cause ?: this
    }
}
