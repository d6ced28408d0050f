/*
 * Fetches the ErrorReporter from the BroomInjector component on every invoke, with no caching.
 * Both a missing component provider and a null reporter throw IllegalStateException with the same
 * message, so injection has to be set up before the first call.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import errors.ErrorReporter
import component.BroomInjector
import component.ViewModelComponent

class PlayerInjectedDependency : () -> ErrorReporter {
    override fun invoke(): ErrorReporter {
        val broomComponent = BroomInjector.componentProvider()
        if (broomComponent == null) throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        return (broomComponent.get() as ViewModelComponent).errorReporter() ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
}
