package nl.norvovo.mobile.presentation.ui.player

import gi.PlayerBroomResult
import component.BroomInjector

// Resolves the dependency from the Broom component; fails when the injector is not set up yet.
class PlayerInjectorProvider : () -> PlayerBroomResult {
    override fun invoke(): PlayerBroomResult {
        // A null at any step falls through to the throw below instead of returning null.
        BroomInjector.componentProvider()
            ?.get()
            ?.playerBroomResult()
            ?.let { return it }
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
}
