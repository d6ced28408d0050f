package app.work.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/** Controller for the battery-not-low constraint.  */
class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {

    /**
     * Applies only to specs whose constraints report requiresBatteryNotLow() as true; met while the tracked value is
     * true.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiresBatteryNotLow()

    override fun isConstraintMet(state: Boolean): Boolean = state
}
