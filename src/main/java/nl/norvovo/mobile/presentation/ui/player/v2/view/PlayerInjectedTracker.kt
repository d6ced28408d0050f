/*
 * Looks up the AnalyticsViewModel from the BroomInjector component on every invoke, with nothing
 * cached. Both a missing component provider and a null result throw IllegalStateException with the
 * same message, so injection has to be set up before the first call.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import analytics.AnalyticsViewModel
import component.BroomInjector
import component.ViewModelComponent

class PlayerInjectedTracker : () -> AnalyticsViewModel {
    override fun invoke(): AnalyticsViewModel {
        val broomComponent = BroomInjector.componentProvider()
        if (broomComponent == null) throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        return (broomComponent.get() as ViewModelComponent).analyticsViewModel() ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
}
