/*
 * Models row actions that carry optional analytics; the navigable kind also holds a navigation
 * command, and Plain is its only concrete case.
 */
package app.listing

import app.analytics2.AnalyticsEvent
import app.navigation.NavigationCommand

sealed class RowAction(
    private val analytics: AnalyticsEvent?,
) {
    abstract val analyticsData: AnalyticsEvent?

    sealed class NavigableRowAction(
        private val navigateEvent: NavigationCommand,
        analyticsData: AnalyticsEvent?,
    ) : RowAction(analyticsData) {
        // Declares both values again as public properties, because the parent classes keep them
        // private.
        data class Plain(
            val navigateEvent: NavigationCommand,
            override val analyticsData: AnalyticsEvent?,
        ) : NavigableRowAction(navigateEvent, analyticsData)
    }
}
