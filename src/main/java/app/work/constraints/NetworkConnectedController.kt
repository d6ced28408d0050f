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
            // From API 26 the connection must also be validated. Below 26, being connected is
            // enough.
            state.isConnected && state.isValidated
        } else state.isConnected
}
