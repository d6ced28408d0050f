/*
 * Tracks work specs that need an unmetered network and reports them as met while the tracked state
 * is connected and not metered.
 */
package app.work.constraints

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/** Controller for tracking unmetered network connection.  */
class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    /**
     * && binds tighter than ||, so UNMETERED matches on every API level while
     * TEMPORARILY_UNMETERED matches only on API 30 and above; below that, such specs are not
     * tracked here.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val networkType = workSpec.constraints.requiredNetworkType
        return (networkType === NetworkType.UNMETERED
                || Build.VERSION.SDK_INT >= 30 && networkType === NetworkType.TEMPORARILY_UNMETERED)
    }

    /**
     * Met when connected and the connection is not metered.
     */
    override fun isConstraintMet(state: NetworkState): Boolean =
        state.isConnected && !state.isMetered
}
