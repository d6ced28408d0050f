package app.work.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/** Controller for constraints.  */
abstract class ConstraintController<T>(
    private val tracker: ConstraintTracker<T>,
) : androidx.work.impl.constraints.ConstraintListener<T> {

    /**
     * Only one listener is held; setListener replaces it rather than adding another.
     */
    private var listener: ConstraintListener? = null
    private var currentValue: T? = null
    /**
     * Both lists are rebuilt together in replace, and the ids follow the order of the specs.
     */
    private val matchingWorkSpecs = mutableListOf<WorkSpec>()
    private val matchingWorkSpecIds = mutableListOf<String>()

    /**
     * Returns the current constraint state, i.e. whether the constraint is being tracked and met.
     *
     *
     * Clients can use this to check, if constraints are currently being tracked and met, before
     * applying optimisations that assume constraints are met (i.e. executing a worker)
     *
     * @param workSpecId The [WorkSpec] unique id.
     * @return `true` if the constraint with given id is met
     */
    fun isConstrained(workSpecId: String): Boolean {
        // Copied to a local so the null check and the isConstraintMet call see the same value.
        val value = currentValue
        return value != null && isConstraintMet(value) && matchingWorkSpecIds.contains(workSpecId)
    }

    /**
     * Returns `true` if a constraint matches [WorkSpec]'s constraints.
     *
     * @param workSpec [WorkSpec] dependencies are tracked.
     * @return `true` if a constraint matches [WorkSpec]'s constraints.
     */
    abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    /**
     * @param state The current tracked value
     * @return `true` if the constraint matches [WorkSpec]'s dependencies.
     */
    abstract fun isConstraintMet(state: T): Boolean

    /**
     * The latest value is stored before dispatch so that later replace and setListener calls
     * replay it.
     */
    override fun onConstraintChanged(value: T) {
        currentValue = value
        updateListener(listener, value)
    }

    /**
     * Replaces the [WorkSpec] that we are tracking dependencies for.
     *
     * @param workSpecs Instances that require the tracking the dependencies.
     */
    fun replace(workSpecs: Iterable<WorkSpec>) {
        // Clearing first makes each call a full replacement, not a merge, so an empty input drops
        // all tracked specs.
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()
        // Check for matching constraints.
        for (workSpec in workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecs += workSpec
            }
        }
        // Ids are taken after filtering, so they cover only the specs that matched.
        for (workSpec in matchingWorkSpecs) {
            matchingWorkSpecIds += workSpec.id
        }
        // worksSpecs is empty, remove the listener.
        if (matchingWorkSpecs.isEmpty()) {
            // This controller stays registered with the tracker only while at least one spec
            // matches.
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }
        // Update the listener if needed.
        updateListener(listener, currentValue)
    }

    /** Resets the constraint controller, if it tracking anything.  */
    fun reset() {
        // removeListener is called only when something is tracked. The stored value and listener
        // are kept.
        if (matchingWorkSpecs.isNotEmpty()) {
            matchingWorkSpecs.clear()
            tracker.removeListener(this)
        }
    }

    /**
     * Sets the new [ConstraintListener].
     *
     * @param newListener [ConstraintListener]
     */
    fun setListener(newListener: ConstraintListener?) {
        // Compared by identity, so setting the same listener again does not dispatch a second
        // time.
        if (listener !== newListener) {
            listener = newListener
            // Call the newListener if there is something to dispatch.
            updateListener(newListener, currentValue)
        }
    }

    /**
     * The listener is passed in so setListener can dispatch to the new one.
     */
    private fun updateListener(listener: ConstraintListener?, state: T?) {
        // Only dispatch when specs are tracked and a listener is set.
        if (matchingWorkSpecs.isEmpty() || listener == null) return
        // A missing state is reported as not met, until the tracker reports one.
        if (state != null && isConstraintMet(state)) {
            listener.onConstraintMet(matchingWorkSpecs)
        } else {
            listener.onConstraintNotMet(matchingWorkSpecs)
        }
    }

    /**
     * Listener for constraint changes.
     *
     */
    interface ConstraintListener {
        /**
         * Called when [WorkSpec] satisfies the constraints.
         *
         * @param workSpecs List of [WorkSpec]s for which constraints are met.
         */
        fun onConstraintMet(workSpecs: List<WorkSpec?>?)

        /**
         * Called when [WorkSpec] does not meet the constraints.
         *
         * @param workSpecs List of [WorkSpec]s for which constraints are not met.
         */
        fun onConstraintNotMet(workSpecs: List<WorkSpec?>?)
    }
}
