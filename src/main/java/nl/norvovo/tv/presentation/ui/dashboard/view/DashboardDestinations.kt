/*
 * Supplies the navigation actions the dashboard uses: four tab actions exposed as properties and
 * three screen actions exposed as functions. Each one wraps an action id in
 * ActionOnlyNavDirections, which carries no arguments.
 */
package nl.norvovo.tv.presentation.ui.dashboard.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.IdIds
import app.res.R

abstract class DashboardDestinations {
    companion object {
        /**
         * Each getter builds a new NavDirections object on every read instead of storing one
         * instance.
         */
        val firstTab: NavDirections
            get() = ActionOnlyNavDirections(IdIds.firstTabAction)
        val secondTab: NavDirections
            get() = ActionOnlyNavDirections(IdIds.secondTabAction)
        val thirdTab: NavDirections
            get() = ActionOnlyNavDirections(IdIds.thirdTabAction)
        val fourthTab: NavDirections
            get() = ActionOnlyNavDirections(IdIds.fourthTabAction)

        fun termsDestination(): NavDirections = ActionOnlyNavDirections(R.id.termsAction)

        fun aboutDestination(): NavDirections = ActionOnlyNavDirections(R.id.aboutAction)

        fun watchHistoryDestination(): NavDirections = ActionOnlyNavDirections(R.id.watchHistoryAction)
    }
}
