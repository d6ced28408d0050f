package app.work.constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.StorageNotLowTracker

/** Controller for the storage-not-low constraint.  */
class StorageNotLowController(tracker: StorageNotLowTracker) :
    ConstraintController<Boolean>(tracker) {

    /**
     * The StorageNotLowTracker is handed to the base class as a Boolean tracker.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresStorageNotLow()

    /**
     * Met while the tracked value is true.
     */
    override fun isConstraintMet(state: Boolean): Boolean = state
}
