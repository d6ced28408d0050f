package app.work.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/** Tracks the battery charging event.  */
class BatteryChargingController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {

    /**
     * Tracks specs whose constraints report requiresCharging() as true; met while the tracked value is true.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiresCharging()

    override fun isConstraintMet(state: Boolean): Boolean = state
}
