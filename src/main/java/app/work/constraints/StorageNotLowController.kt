package app.work.constraints

import androidx.work.impl.model.WorkSpec
import u3.c_2

/** Controller for the storage-not-low constraint.  */
class StorageNotLowController(tracker: c_2) :
    ConstraintController<Boolean>(tracker) {

    /**
     * The c_2 tracker is handed to the base class as a Boolean tracker.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.f()

    /**
     * Met while the tracked value is false.
     */
    override fun isConstraintMet(state: Boolean): Boolean = !state
}
