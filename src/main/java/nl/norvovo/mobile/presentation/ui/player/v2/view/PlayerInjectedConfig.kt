/*
 * Looks up the player configuration from the BroomInjector component anew on every invoke, with
 * nothing cached. A missing component provider and a null configuration both throw
 * IllegalStateException with one shared message, so injection must be set up before the first
 * call.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import config.PlayerConfig2
import component.BroomInjector
import component.ViewModelComponent

class PlayerInjectedConfig : () -> PlayerConfig2 {
    override fun invoke(): PlayerConfig2 {
        val broomComponent = BroomInjector.componentProvider()
        if (broomComponent == null) throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        return (broomComponent.get() as ViewModelComponent).playerConfig() ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
}
