package nl.norvovo.mobile.presentation.ui.home

import component.BroomInjector

/**
 * Resolves the injector from the component held by [BroomInjector].
 */
class InjectorServiceProvider : () -> Any {

    /**
     * Throws IllegalStateException when the component provider, its component or the injector is
     * null.
     */
    override fun invoke(): Any {
        return BroomInjector
            .componentProvider()
            ?.get()
            ?.injector()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
}
