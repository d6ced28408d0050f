package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Controller for the [SavedStateRegistry] of a [StateOwner].
 *
 * Create one with [StateRestorer.create].
 */
class StateRestorer private constructor(private val owner: StateOwner) {
    /**
     * Set once the observer is attached, so performRestore attaches it only if registerObserver
     * was not called first.
     */
    private var restored = false

    /**
     * The [SavedStateRegistry] held by this controller.
     */
    val savedStateRegistry =
        SavedStateRegistry()

    /**
     * Attaches the controller to the owner's lifecycle. The lifecycle must still be in its
     * initialization stage.
     */
    fun registerObserver() {
        val lifecycle = owner.lifecycle
        // Throws IllegalStateException once the lifecycle has left INITIALIZED.
        check(lifecycle.currentState === Lifecycle.State.INITIALIZED) {
            ("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.a(RestoreObserver(owner))
        savedStateRegistry.attach(lifecycle)
        restored = true
    }

    /**
     * Call to restore state before the owner is started.
     * @param savedState this can be null if there is no saved state available
     */
    fun performRestore(savedState: Bundle?) {
        // Attaches on first restore if needed, which also requires the lifecycle to still be
        // INITIALIZED.
        if (!restored) {
            registerObserver()
        }
        val lifecycle = owner.lifecycle
        // Restoring is allowed only before STARTED.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        savedStateRegistry.restore(savedState)
    }

    /**
     * Saves the registry's state into [outBundle].
     */
    fun performSave(outBundle: Bundle) {
        savedStateRegistry.save(outBundle)
    }

    companion object {
        /**
         * Creates a controller for [owner].
         */
        @JvmStatic
        fun create(owner: StateOwner): StateRestorer {
            return StateRestorer(owner)
        }
    }
}
