package app.work.constraints

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/** Controller for the network connected constraint.  */
class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    /**
     * Only specs that require exactly CONNECTED are tracked; other network types are ignored.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType === NetworkType.CONNECTED

    override fun isConstraintMet(state: NetworkState): Boolean =
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 this is also met when connected but not validated. Below 26, only
            // disconnection counts.
            !state.isConnected || !state.isValidated
        } else !state.isConnected
}
